/*
 * Arcade setup screen: the player picks a background from a gallery and a difficulty, and the
 * choice is written into StageGame's static settings before GameActivity starts, so StageGame is
 * the shared state that carries the choice into the game. onCreate applies the font, fills the
 * gallery with six backgrounds and makes this activity the listener of all four buttons. onClick
 * reads the gallery selection at the moment of the click. The high-score button opens a dialog of
 * three difficulties instead, and each one opens HighScoresActivity with the mode and difficulty
 * as string extras.
 */
package com.jalreto.game.MissileDefense.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreto.game.MissileDefense.App;
import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.activities.adapters.BackgroundGalleryAdapter;
import com.jalreto.game.MissileDefense.activities.adapters.CustomItemList;
import com.jalreto.game.MissileDefense.activities.adapters.GameBackground;
import com.jalreto.game.MissileDefense.activities.adapters.OptionsAdapter;
import com.jalreto.game.MissileDefense.engine.Enums;
import com.jalreto.game.MissileDefense.modCommon;
import com.jalreto.game.MissileDefense.modPreferences;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

import java.util.ArrayList;

/***
 * Classe GameCustomActivity, implementation de l'OnClickListener
 */
public class GameCustomActivity extends Activity implements View.OnClickListener{
	private Typeface tf;
	private Button BtnEasy, BtnNormal, BtnHard, BtnHighScores;
	/**
	 * Set to arcade in onCreate and never changed here; it feeds StageGame.setGameMode, the
	 * analytics paths and the "mode" extra sent to HighScoresActivity.
	 */
	private Enums.enumGameMode gameMode;
	 
	/***
     * onCreate
     * @param savedInstanceState Bundle venant de la classe parente
     */
    public  @Override
    void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	App.running=false;
        setContentView(R.layout.frm_gamearcadecustom);
        // nous récupérons la police de caractère
    	tf = modCommon.getTypeFace(this, getString(R.string.gfxlang));
    	// adapte l'interface à l'écran (taille petite, moyenne, large)
    	modCommon.useDpi(this);
   	
    	BtnEasy = (Button) findViewById(R.id.BtnEasy);
		BtnNormal = (Button) findViewById(R.id.BtnNormal);
		BtnHard = (Button) findViewById(R.id.BtnHard);
		BtnHighScores = (Button) findViewById(R.id.BtnHighScores);
        BtnEasy.setTypeface(tf);
		BtnNormal.setTypeface(tf);
		BtnHard.setTypeface(tf);
		BtnHighScores.setTypeface(tf);
		
		((TextView)findViewById(R.id.txtGameModeBackgroundType)).setTypeface(tf);
		((TextView)findViewById(R.id.txtGameModeDifficulty)).setTypeface(tf);
		
		this.gameMode = Enums.enumGameMode.arcade;
		
		// créer un tableau d'objet de type GameBackground depuis la chaine d'image préparer (carré mini)
		GameBackground[] items = new GameBackground[] {
                new GameBackground(getString(R.string.back_backminimountains), R.drawable.backmountains, Enums.enumBackground.mountains),
                new GameBackground(getString(R.string.back_backminicity), R.drawable.backcity, Enums.enumBackground.city),
                new GameBackground(getString(R.string.back_backminicloud), R.drawable.backcloud, Enums.enumBackground.cloud),
                new GameBackground(getString(R.string.back_backminidesert), R.drawable.backegypte, Enums.enumBackground.egypte),
                new GameBackground(getString(R.string.back_backminiisland), R.drawable.backhawai, Enums.enumBackground.hawai),
                new GameBackground(getString(R.string.back_backminispace), R.drawable.backspace, Enums.enumBackground.space),
                };

		Gallery g = (Gallery) findViewById(R.id.GalleryMaps);
		BackgroundGalleryAdapter adp = new BackgroundGalleryAdapter(this);
		// The items reach the adapter through its public myDatas field, which is assigned before
		// the adapter is attached to the gallery.
		adp.myDatas = items;
		g.setAdapter(adp);
        
		// All four buttons share this activity as their listener, and onClick tells them apart by
		// view id.
		BtnEasy.setOnClickListener(this);
		BtnNormal.setOnClickListener(this);
		BtnHard.setOnClickListener(this);
		BtnHighScores.setOnClickListener(this);
		
		// No difficulty has been chosen yet, so the reported path ends right after "Difficulty/".
		GoogleAnalytics.trackAndDispatch("Mode/" + gameMode.toString() + "/Difficulty/");
    }

    /***
     * Configuration des bouttons avec case
     * @param v Vue cliquée
     */
	@Override
	public void onClick(View v) {
		// Only the three difficulty cases set this flag; the high-score case leaves it false, so
		// no game starts from that button.
		boolean launchGame = false;
		Gallery g = (Gallery) findViewById(R.id.GalleryMaps);
		// The background is whatever the gallery has selected when the button is pressed; it is
		// not stored when the gallery scrolls.
		GameBackground item = (GameBackground) g.getSelectedItem();
		
		switch (v.getId()) {
			// The easy, normal and hard cases set the same three StageGame values (mode,
			// difficulty, background) and differ only in the difficulty enum and the analytics
			// suffix.
			case R.id.BtnEasy:
				StageGame.setGameMode(this.gameMode);
				StageGame.setGameDifficulty(Enums.enumGameDifficulty.easy);
				StageGame.selectedBackground = item.KBackground;
				launchGame = true;
				GoogleAnalytics.trackAndDispatch("Mode/" + gameMode.toString() + "/Difficulty/Easy");
				break;
			case R.id.BtnNormal:
				StageGame.setGameMode(this.gameMode);
				StageGame.setGameDifficulty(Enums.enumGameDifficulty.normal);
				StageGame.selectedBackground = item.KBackground;
				launchGame = true;
				GoogleAnalytics.trackAndDispatch("Mode/" + gameMode.toString() + "/Difficulty/Normal");
				break;
			case R.id.BtnHard:
				StageGame.setGameMode(this.gameMode);
				StageGame.setGameDifficulty(Enums.enumGameDifficulty.hard);
				StageGame.selectedBackground = item.KBackground;
				launchGame = true;
				GoogleAnalytics.trackAndDispatch("Mode/" + gameMode.toString() + "/Difficulty/Hard");
				break;
				 
			case R.id.BtnHighScores:
					
				// Builds a dialog around a ListView of three entries, each tagged with a string
				// that the item listener compares to decide whose scores to show.
				AlertDialog.Builder diag = new AlertDialog.Builder(this);
				diag.setTitle(getString(R.string.difficulty_view_high_score));
				ArrayList<CustomItemList> options=new ArrayList<CustomItemList>();
					
				options.add(new CustomItemList(getString(R.string.difficulty_arcrade_easy), BitmapFactory.decodeResource(getResources(), R.drawable.icon), "easy"));
				options.add(new CustomItemList(getString(R.string.difficulty_arcrade_normal), BitmapFactory.decodeResource(getResources(), R.drawable.icon), "normal"));
				options.add(new CustomItemList(getString(R.string.difficulty_arcrade_hard), BitmapFactory.decodeResource(getResources(), R.drawable.icon), "hard"));
					
				ListView mList = new ListView(this);
				OptionsAdapter arrAgg = new OptionsAdapter (this);
				arrAgg.myDatas = options;
				
				// If setAdapter throws, the stack trace is printed and the dialog is still built
				// and shown.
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
				diag.setView(mList);
				// show() returns the dialog, which is kept so the item listener can dismiss it
				// after a choice.
				final AlertDialog alertDiag=diag.show();
					
				mList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
						// The branch is picked by the entry's tag, not by its position or label; a
						// tag that matches none of the three opens nothing, but the dialog is
						// still dismissed.
						String choix = ((CustomItemList) arg0.getAdapter().getItem(position)).tag;
							
	                    if (choix.equals("easy")) {
	    					Intent intent = new Intent(GameCustomActivity.this, HighScoresActivity.class);
	    					// HighScoresActivity receives the mode and difficulty as the string
	    					// forms of the enums.
	    					intent.putExtra("mode", gameMode.toString());
	    					intent.putExtra("difficulty", Enums.enumGameDifficulty.easy.toString());
	    					startActivity(intent);
	    					GoogleAnalytics.trackAndDispatch("HighScores/" + gameMode.toString() + "/Easy");
	                    } else if (choix.equals("normal")) {
	    					Intent intent = new Intent(GameCustomActivity.this, HighScoresActivity.class);
	    					intent.putExtra("mode", gameMode.toString());
	    					intent.putExtra("difficulty", Enums.enumGameDifficulty.normal.toString());
	    					startActivity(intent);
	    					GoogleAnalytics.trackAndDispatch("HighScores/" + gameMode.toString() + "/Normal");
	                    } else if (choix.equals("hard")) {
	    					Intent intent = new Intent(GameCustomActivity.this, HighScoresActivity.class);
	    					intent.putExtra("mode", gameMode.toString());
	    					intent.putExtra("difficulty", Enums.enumGameDifficulty.hard.toString());
	    					startActivity(intent);
	    					GoogleAnalytics.trackAndDispatch("HighScores/" + gameMode.toString() + "/Hard");
	                    }
						alertDiag.dismiss();
					}
				});

				break;
		}
					
		if (launchGame) {					
			// The play counter is incremented and saved to preferences once per launch, before
			// GameActivity is started.
			modPreferences.prefGameCount++;
	       	modPreferences.savePreferences(GameCustomActivity.this);
			Intent intent = new Intent(GameCustomActivity.this, GameActivity.class);
			startActivity(intent);
		}
	}
	
}
