/*
 * Settings screen built from R.xml.preferences. It registers itself on the preference manager's
 * SharedPreferences so that updateSummaries runs after each change. Two extra entries open a store
 * search for the publisher's apps and the about dialog. onStop reloads modPreferences, so the
 * game's static preference fields pick up whatever was edited here.
 */
package com.jalreto.game.MissileDefense.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListView;
import android.widget.Toast;

import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.modCommon;
import com.jalreto.game.MissileDefense.modPreferences;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public class PreferencesActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	private SharedPreferences sharedPreferences;
	 
    @SuppressWarnings("deprecation")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		sharedPreferences = getPreferenceManager().getSharedPreferences();
		// Registered here, so onSharedPreferenceChanged fires for every key written while the
		// screen is open.
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);
		
		//Pointer sur les préférences supplémentaires  
        Preference prefMarket = findPreference("market");  
        prefMarket.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {  
            public boolean onPreferenceClick(Preference preference) {  
                //Lance le market sur les applis de l'éditeur  
                try  
                {
                     // If no installed app handles this store URI, startActivity throws and the
                     // catch shows the "market not found" toast instead.
                     startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Nova Games\"")));  
                }  
                    catch(Exception e)  
                {
                     Toast.makeText(PreferencesActivity.this, getString(R.string.market_not_found), 2000).show();  
                }  
                // Returning false tells the framework the click was not consumed, so the
                // preference's own click handling still runs.
                return false;
            }  
        });
        
        
        Preference prefChangeLog = findPreference("changelog");  
        prefChangeLog.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {  
            public boolean onPreferenceClick(Preference preference) {  
                modCommon.showAbout(PreferencesActivity.this);
                return false;
            }  
        });
        
        // android.R.id.list is the list PreferenceActivity builds from the XML; its background is
        // set to black in code.
        ListView lView = (ListView)findViewById(android.R.id.list);
        lView.setBackgroundColor(getResources().getColor(android.R.color.black));
        
        updateSummaries();
    	GoogleAnalytics.trackAndDispatch("Preferences");
	}
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateSummaries()  
    {        
    }

    public void updateScoreloopUserName(String username)
    {
    }



	@Override
	protected void onStop() {
		// Reloads before the screen goes away, so the static fields match the edits made here.
		modPreferences.LoadPreferences(this);
		super.onStop();
	}


	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		updateSummaries();
	}
}
