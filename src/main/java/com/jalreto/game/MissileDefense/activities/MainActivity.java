/*
 * Main menu screen. onCreate loads the stored preferences, counts one more launch and saves it. It
 * then wires five image buttons to game mode selection, the preferences screen, the more-games
 * screen, an external page and the leaderboard UI; all but options also send an analytics event
 * whose failures are only printed. It may then ask for a rating, show the about dialog after a
 * version change, start ScoreloopManager, which onDestroy stops, and set up MMUSIA with the game
 * font.
 */
package com.jalreto.game.MissileDefense.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.modCommon;
import com.jalreto.game.MissileDefense.modPreferences;
import com.jalreto.game.MissileDefense.utils.ScoreloopManager;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;
import com.jalreto.mmusia.MMUSIA;
import com.jalreto.mmusia.activities.MMUSIAActivity;
import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

public class MainActivity extends Activity {
	private ImageButton imgBtnPlay;
	private ImageButton imgBtnOptions;
	private ImageButton imgBtnMoreApps;
	private ImageButton imgBtnFB;
	private ImageButton imgBtnScoreloop;
    
    /**
     * These ids are given to the menu items in onCreateOptionsMenu and matched in
     * onOptionsItemSelected, so they must stay distinct.
     */
    private final int MENU_ABOUT = 0;
    private final int MENU_MMUSIA = 1;
    private final int MENU_SCORELOOP = 2;
    private final int MENU_QUIT = 3;
	
    
    @Override
	protected void onDestroy() {
		// Stopped before super.onDestroy, pairing the start call at the end of onCreate.
		ScoreloopManager.stop();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_main);

    	// Loading must come before the increment, or the counter would start from its default and
    	// the save would overwrite the stored count.
    	modPreferences.LoadPreferences(this);    

    	//Enregistrement du nombre de lancements
    	modPreferences.prefStartCount++;
    	modPreferences.savePreferences(this);
    	
        imgBtnPlay = (ImageButton) findViewById(R.id.imgBtnPlay);
        imgBtnPlay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, GameModeActivity.class);
		    	// This class does not override onActivityResult, so the request code 1000 result
		    	// is not read here.
		    	startActivityForResult(intent,1000);
		    	
		    	try
		    	{	    	
		    		// Tracking runs after the activity is started and is wrapped, so an analytics
		    		// failure cannot stop the navigation.
		    		GoogleAnalytics.trackAndDispatch("Btn/Play");
		    	}
		    	catch (Exception exp)
		    	{
		    		exp.printStackTrace();
		    	}
			}
		});
        
        imgBtnOptions = (ImageButton) findViewById(R.id.imgBtnOptions);
        imgBtnOptions.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, PreferencesActivity.class);
                startActivityForResult(intent,1001);
			}
		});

        
        imgBtnMoreApps = (ImageButton) findViewById(R.id.imgBtnMoreGames);
        imgBtnMoreApps.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, MMUSIAMoreGamesActivity.class);
		    	startActivityForResult(intent,2001);
		    	

		    	try
		    	{	    	
		    		GoogleAnalytics.trackAndDispatch("Btn/MoreGames");
		    	}
		    	catch (Exception exp)
		    	{
		    		exp.printStackTrace();
		    	}				
			}
		});


        imgBtnFB = (ImageButton) findViewById(R.id.imgBtnFB);
        imgBtnFB.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				modCommon.openUrl(MainActivity.this, "http://social.novagames.example/");
		    	try
		    	{	    	
		    		GoogleAnalytics.trackAndDispatch("Btn/Facebook");
		    	}
		    	catch (Exception exp)
		    	{
		    		exp.printStackTrace();
		    	}				
			}
		});
        
        
        
        imgBtnScoreloop = (ImageButton) findViewById(R.id.imgBtnScoreloop);
        imgBtnScoreloop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				modCommon.showScoreloop(MainActivity.this);
		    	try
		    	{	    	
		    		GoogleAnalytics.trackAndDispatch("Btn/Scoreloop");
		    	}
		    	catch (Exception exp)
		    	{
		    		exp.printStackTrace();
		    	}				
			}
		});
        
        // The rating prompt appears once per block of ten games: with prefGameCount 25 and
        // prefAskedMarketCount 1, 25/10 = 2 differs from 1 and is above 0, so it asks and stores
        // 2; at 27 games 2 equals 2 and nothing is asked until 30. Below 10 games the quotient is
        // 0 and it never asks.
        if (
        		//On ne repropose pas pour le même palier de 10 parties
        		(modPreferences.prefGameCount / 10 != modPreferences.prefAskedMarketCount ) 
        		&&
        		//On ne repropose pas si l'utilisateur a déjà dit de ne plus le faire
        		(!modPreferences.prefAsk4RateNeverAskAgain) 
        		&& 
        		//On demande après 10, 20 ... jeux seulement
        		(modPreferences.prefGameCount / 10 > 0)
        	) 
        {
        	// The tier is recorded before the dialog is shown and then saved, so closing the
        	// dialog does not bring the prompt back for the same tier.
        	modPreferences.prefAskedMarketCount = modPreferences.prefGameCount / 10;
        	modCommon.showAsk4Rate(this);
    		modPreferences.savePreferences(this);
        } 
        
		// The about dialog is skipped when Game.isFirstUse returns true. The new version is
		// written straight to the default SharedPreferences under "LastVersion";
		// modPreferences.prefLastVersion is not changed here.
		if (!modCommon.getAppVersion(this).equals(modPreferences.prefLastVersion)) {

			if (!Game.isFirstUse())
				modCommon.showAbout(this);

			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	        SharedPreferences.Editor editor = settings.edit();
	        editor.putString("LastVersion", modCommon.getAppVersion(this));
	        editor.commit();
	   }

        
        ScoreloopManager.start(this);
        
        MMUSIA mmusia = new MMUSIA();
        
        
        mmusia.Init(this, getString(R.string.mmusialng), "MissileDefense");
        // The typeface is set statically on MMUSIA after Init, for its screens to use.
        MMUSIA.setTypeFace(modCommon.getTypeFace(this, getString(R.string.gfxlang)));
        

    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	menu.add(0, MENU_ABOUT, 0, getString(R.string.about_title)).setIcon(R.drawable.icon32);
    	menu.add(0, MENU_MMUSIA, 0, "Nova Games News").setIcon(R.drawable.mmusiaicon);
    	menu.add(0, MENU_SCORELOOP, 0, "Scoreloop").setIcon(R.drawable.scoreloop);
    	menu.add(0, MENU_QUIT, 0, getString(R.string.menu_quit)).setIcon(R.drawable.exit32);
    	return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Unknown ids match no case, and the method returns true for every item.
        switch (item.getItemId())
        {
        case MENU_ABOUT:
        	modCommon.showAbout(this);
            break;
        case MENU_MMUSIA:
        {
        	Intent intent = new Intent(this, MMUSIAActivity.class);
        	// Uses the same request code 1001 as the options button; no result is read in this
        	// class.
        	startActivityForResult(intent, 1001);
        }
        	break;
        case MENU_SCORELOOP:
        	modCommon.showScoreloop(this);
        	break;
        case MENU_QUIT:
        	this.finish();
        	break;
        }
        return true;
    }
}
