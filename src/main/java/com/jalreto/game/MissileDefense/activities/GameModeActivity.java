/*
 * Mode selection screen that links to the challenge and arcade modes and to their high-score
 * lists. When LevelsStateCache reports a saved state, the challenge button offers to resume it;
 * otherwise it opens SelectLevelActivity for a result with request code 2000, and onActivityResult
 * treats a positive result code as the level to start. Every game launch first sets the mode on
 * StageGame's static state, and the challenge launches also increment and save prefGameCount.
 * setButtons runs in onCreate and again in onResume, so the arcade button's lock always follows
 * the current prefArcadeModeON value.
 */
package com.jalreto.game.MissileDefense.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreto.game.MissileDefense.App;
import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.activities.adapters.CustomItemList;
import com.jalreto.game.MissileDefense.activities.adapters.OptionsAdapter;
import com.jalreto.game.MissileDefense.engine.Enums;
import com.jalreto.game.MissileDefense.modCommon;
import com.jalreto.game.MissileDefense.modPreferences;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.MissileDefense.utils.cache.LevelsStateCache;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

import java.util.ArrayList;

public class GameModeActivity extends Activity implements View.OnClickListener  {

	// création des divers objet de type Button et Typeface
	private Typeface tf;
	/**
	 * This is the only button wired to the activity's own onClick; the arcade and challenge
	 * buttons get anonymous listeners in setButtons.
	 */
	private Button BtnHighScore;
	/**
	 * True while a SelectLevelActivity started from the challenge button waits for its result, so
	 * repeated taps cannot start it twice; it is cleared at the start of every onActivityResult.
	 */
	private boolean waitingresult;
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_gamemode);
        // nous récupérons la police de caractère
    	tf = modCommon.getTypeFace(this, getString(R.string.gfxlang));
    	// adapte l'interface à l'écran (taille petite, moyenne, large)
    	modCommon.useDpi(this);
        
        // application de la nouvelle police de caractère aux boutons et aux textes  
		BtnHighScore = (Button) findViewById(R.id.BtnHighScore);
		BtnHighScore.setOnClickListener(this);
		BtnHighScore.setTypeface(tf);
        ((Button) findViewById(R.id.BtnArcade)).setTypeface(tf);
        ((Button) findViewById(R.id.BtnChallenge)).setTypeface(tf);
        ((TextView)findViewById(R.id.txtGameModeType)).setTypeface(tf);
        
        setButtons();
        
		GoogleAnalytics.trackAndDispatch("Modes/");
    }

	/**
	 * Rebuilding the buttons on every resume picks up any change to prefArcadeModeON made while
	 * another activity was in front, switching between the lock icon with its toast and the
	 * joystick icon with the arcade launch.
	 */
	@Override
	protected void onResume() {
		setButtons();
		super.onResume();
	}

	// icônes et actions des boutons de mode de jeu
	public void setButtons() {
		((Button)findViewById(R.id.BtnHighScore)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.trophy24, 0, 0, 0);
		((Button)findViewById(R.id.BtnChallenge)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.puzzle24, 0, 0, 0);
		((Button)findViewById(R.id.BtnChallenge)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A saved challenge takes priority and shows the resume dialog; level selection
				// opens directly only when there is none, and only if no earlier selection is
				// still pending.
				if (LevelsStateCache.hasSavedStated(GameModeActivity.this)) {
					askResumeChallenge();
				}
				else {
					if (GameModeActivity.this.waitingresult == false) {
						GameModeActivity.this.waitingresult = true;
						Intent intent = new Intent(GameModeActivity.this, SelectLevelActivity.class);
		            	startActivityForResult(intent, 2000);
					}  
		        }  
		    }  
		});  
		
		// Read on every setButtons call; when false, the arcade button only shows a toast with the
		// unlock rule.
		if (modPreferences.prefArcadeModeON) {
			((Button)findViewById(R.id.BtnArcade)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.joystick24, 0, 0, 0);
			((Button)findViewById(R.id.BtnArcade)).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(GameModeActivity.this, GameCustomActivity.class);
					// The mode is set before GameCustomActivity starts, and that activity sets it
					// again when a difficulty is picked. A result for request code 1000 only
					// clears waitingresult in onActivityResult.
					StageGame.setGameMode(Enums.enumGameMode.arcade);
	            	startActivityForResult(intent, 1000);
	    			GoogleAnalytics.trackAndDispatch("Mode/" + Enums.enumGameMode.arcade.toString() + "/");
			    }  
		    });
		} else {
			((Button)findViewById(R.id.BtnArcade)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.lock24, 0, 0, 0);
			((Button)findViewById(R.id.BtnArcade)).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// nous afficherons un petit message
	            	Toast.makeText(GameModeActivity.this, getString(R.string.gamemode_arcade_unlock_rule), Toast.LENGTH_LONG).show();
			    }  
		    });
		}
		
	}

	
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
        // Reset first, for every request code, so the challenge button works again even when level
        // selection returned no level.
        waitingresult = false;
        
        modCommon.Log_d("ActivityResult resultCode : " + resultCode + " | requestCode : " + requestCode);
             
        switch(requestCode) {  
        
	        case 2000:
	            // The result code carries the chosen level. Zero and negative codes start nothing,
	            // which includes the platform's RESULT_CANCELED (0) and RESULT_OK (-1); a result
	            // code of 3, for example, starts challenge level 3.
	            if(resultCode > 0) {
	            	App.running=false;
	            	launchGameChallengeFromLevel(resultCode);
	            }  
	            break;
        }
        super.onActivityResult(requestCode, resultCode, data);  
    }	     

	// Gestion des evenements des bouttons
	public void onClick(View v) {
	
		switch (v.getId()) {
			case R.id.BtnHighScore:                                    
				AlertDialog.Builder diag = new AlertDialog.Builder(this);
			 	// configuration de celui-ci
				diag.setTitle(getString(R.string.difficulty_view_high_score));
			 	//liste des options
				ArrayList<CustomItemList> options = new ArrayList<CustomItemList>();
				
				// The "challenge" and "arcade" tags are what the item listener below compares; the
				// labels are only for display.
				options.add(new CustomItemList(getString(R.string.gamemode_challenge), BitmapFactory.decodeResource(getResources(), R.drawable.icon), "challenge"));
				options.add(new CustomItemList(getString(R.string.gamemode_arcade), BitmapFactory.decodeResource(getResources(), R.drawable.icon), "arcade"));
			    // on factorise les options dans une listview
				ListView mList = new ListView(this);
			    // on met un adaptateur
				OptionsAdapter arrAgg = new OptionsAdapter (this);
		        arrAgg.myDatas = options;
		        try {
		        	mList.setAdapter(arrAgg);
		        } catch (IllegalStateException ie) {
		        	ie.printStackTrace();
		        } catch (Exception e) {
		        	e.printStackTrace();
		        }
		        mList.setBackgroundColor(Color.WHITE);
		        // The cache colour hint matches the white background, so the list draws with the
		        // same colour while it scrolls.
		        mList.setCacheColorHint(Color.WHITE); 
		        diag.setView(mList);                      
		        final AlertDialog alertDiag=diag.show();
	 
		        // gestion des evenements de la liste
		        mList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						String choix = ((CustomItemList) arg0.getAdapter().getItem(position)).tag;                            
	                    // Arcade scores are split by difficulty, so arcade opens a second dialog,
	                    // while challenge goes straight to HighScoresActivity with only the mode
	                    // extra.
	                    if (choix.equals("arcade")) {
	                    	openDiagArcadeScores();
	                    } else if (choix.equals("challenge")) {
	    					Intent intent = new Intent(GameModeActivity.this, HighScoresActivity.class);
	    					intent.putExtra("mode", Enums.enumGameMode.challenge.toString());
	    					startActivity(intent);
	    					GoogleAnalytics.trackAndDispatch("HighScores/" + Enums.enumGameMode.challenge.toString());
	                    }
						// The first dialog is dismissed after any item is picked, including after
						// the arcade difficulty dialog has opened.
						alertDiag.dismiss();
					}
				});
		        break;
		}
		    	
	}

	/**
	 * Asks whether to resume the saved challenge. Yes flags StageGame to resume and launches the
	 * challenge; No opens level selection with request code 2000, so a positive result reaches
	 * launchGameChallengeFromLevel, which deletes the saved state.
	 */
	public void askResumeChallenge() {
    	
    	// on crée une alertdialog
	    AlertDialog.Builder ad=new AlertDialog.Builder(this);
	    ad.setCancelable(true);
	    ad.setIcon(R.drawable.resume32);
	    ad.setTitle(getString(R.string.askResumePreviousGame));
	    // gestion de boutons "oui" et "non"
	    ad.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				StageGame.setResumeGame();
				launchGameChallenge(true);
			  }
			});
	    ad.setNegativeButton(getString(R.string.no_reset), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				 Intent intent = new Intent(GameModeActivity.this, SelectLevelActivity.class);
			     startActivityForResult(intent, 2000);
			  }
			});
	    // la boite de dialogue peut-etre annulée
	    ad.setOnCancelListener(new DialogInterface.OnCancelListener() {	
			// Cancelling the dialog starts neither a game nor level selection.
			public void onCancel(DialogInterface dialog) {		
			}
		});
	    ad.show();
	        		
	}
	 
	// lancement du mode challenge
	public void launchGameChallenge(boolean resume) {
		// Sets no level and leaves the saved state in place, unlike launchGameChallengeFromLevel;
		// the resume flag only chooses the analytics path, and the one caller here calls
		// StageGame.setResumeGame just before.
		modPreferences.prefGameCount++;
        modPreferences.savePreferences(GameModeActivity.this);
		Intent intent = new Intent(GameModeActivity.this, GameActivity.class);
		StageGame.setGameMode(Enums.enumGameMode.challenge);
		startActivityForResult(intent, 1000);
		if (resume) {
			GoogleAnalytics.trackAndDispatch("Mode/" + Enums.enumGameMode.challenge.toString() + "/Resume/");
		}
		else {
			GoogleAnalytics.trackAndDispatch("Mode/" + Enums.enumGameMode.challenge.toString() + "/");
		}
	}
	 
	 	 	
	 
	public void launchGameChallengeFromLevel(int LevelNum) {
		// The saved state is deleted before a level is started from scratch, so it no longer
		// stands waiting to be resumed.
		LevelsStateCache.deleteState(this);
		modCommon.Log_d("launchGameChallengeFromLevel, Level : " + LevelNum);
		modPreferences.prefGameCount++;
        modPreferences.savePreferences(GameModeActivity.this);
		Intent intent = new Intent(GameModeActivity.this, GameActivity.class);
		StageGame.setGameMode(Enums.enumGameMode.challenge);
		// The level number from the selection result is handed to StageGame before GameActivity
		// starts.
		StageGame.setLevelChallengeToStart(LevelNum); 
		startActivityForResult(intent, 1000);
		GoogleAnalytics.trackAndDispatch("Mode/" + Enums.enumGameMode.challenge.toString() + "/StartLevel/" + LevelNum);
	}

	/**
	 * Shows the same three-difficulty score dialog as GameCustomActivity, with the mode fixed to
	 * arcade, as the second step of the arcade entry in the high-score dialog.
	 */
	public void openDiagArcadeScores() {
		// Declared final so the anonymous item listener can read it; the mode sent to
		// HighScoresActivity is always arcade.
		final Enums.enumGameMode gameMode = Enums.enumGameMode.arcade; 
		AlertDialog.Builder diag = new AlertDialog.Builder(this); 

		diag.setTitle(getString(R.string.difficulty_view_high_score));
		 	
		ArrayList<CustomItemList> options=new ArrayList<CustomItemList>();
		options.add(new CustomItemList(getString(R.string.difficulty_arcrade_easy), BitmapFactory.decodeResource(getResources(), R.drawable.icon), "easy"));
		options.add(new CustomItemList(getString(R.string.difficulty_arcrade_normal), BitmapFactory.decodeResource(getResources(), R.drawable.icon), "normal"));
		options.add(new CustomItemList(getString(R.string.difficulty_arcrade_hard), BitmapFactory.decodeResource(getResources(), R.drawable.icon), "hard"));

		ListView mList = new ListView(this);
		OptionsAdapter arrAgg = new OptionsAdapter (this);
		arrAgg.myDatas = options;
		try {
			mList.setAdapter(arrAgg);
		}
		catch (IllegalStateException ie) {
			ie.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		mList.setBackgroundColor(Color.WHITE);
		mList.setCacheColorHint(Color.WHITE);
		diag.setView(mList);
		final AlertDialog alertDiag=diag.show();

		mList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String choix = ((CustomItemList) arg0.getAdapter().getItem(position)).tag;
				
                if (choix.equals("easy")) {
					Intent intent = new Intent(GameModeActivity.this, HighScoresActivity.class);
					intent.putExtra("mode", gameMode.toString());
					intent.putExtra("difficulty", Enums.enumGameDifficulty.easy.toString());
					startActivity(intent);
					GoogleAnalytics.trackAndDispatch("HighScores/" + gameMode.toString() + "/Easy");
                } else if (choix.equals("normal")) {
					Intent intent = new Intent(GameModeActivity.this, HighScoresActivity.class);
					intent.putExtra("mode", gameMode.toString());
					intent.putExtra("difficulty", Enums.enumGameDifficulty.normal.toString());
					startActivity(intent);
					GoogleAnalytics.trackAndDispatch("HighScores/" + gameMode.toString() + "/Normal");
                } else if (choix.equals("hard")) {
					Intent intent = new Intent(GameModeActivity.this, HighScoresActivity.class);
					intent.putExtra("mode", gameMode.toString());
					intent.putExtra("difficulty", Enums.enumGameDifficulty.hard.toString());
					startActivity(intent);
					GoogleAnalytics.trackAndDispatch("HighScores/" + gameMode.toString() + "/Hard");
                }
				// The dialog is dismissed after any item, even one whose tag matches none of the
				// three difficulties.
				alertDiag.dismiss();
			}
		});
	}
	 
}
