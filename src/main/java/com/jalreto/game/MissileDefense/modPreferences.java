/*
 * Keeps the game's persisted settings in static fields that the rest of the program reads and
 * writes directly. LoadPreferences copies them from the default SharedPreferences, and
 * savePreferences writes them back with a synchronous commit, so a change to a field lasts only
 * once savePreferences runs. LoadPreferences must run before the fields are relied on; until then
 * they hold their initializer values.
 */
package com.jalreto.game.MissileDefense;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class modPreferences {
	
	public static String prefLastVersion = "";
	public static boolean prefAboutAtStart = false;
	public static int prefStartCount = 0;
	public static int prefGameCount = 0;
	public static boolean prefArcadeModeON = false;
	public static int prefAskedMarketCount = 0;
	public static boolean prefAsk4RateNeverAskAgain = false;
	public static boolean prefMusic = true;
	public static int prefPalierBest = 0;

	
	/**
	 * Missing keys take the defaults given here, which can differ from the field initializers:
	 * AboutAtStart defaults to true and LastVersion to "0".
	 */
	public static void LoadPreferences(Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		prefLastVersion			= settings.getString("LastVersion", "0");
		prefAboutAtStart		= settings.getBoolean("AboutAtStart", true);
		prefMusic				= settings.getBoolean("prefMusic", true);
		prefStartCount			= settings.getInt("prefStartCount", 0);
		prefGameCount			= settings.getInt("prefGameCount", 0);
		prefAskedMarketCount	= settings.getInt("prefAskedMarketCount", 0);
		prefAsk4RateNeverAskAgain = settings.getBoolean("prefAsk4RateNeverAskAgain", false);;
		prefArcadeModeON 		=  settings.getBoolean("prefArcadeModeON", false);
		prefPalierBest 			= settings.getInt("prefPalierBest", 0);
	}
	
	public static void savePreferences(Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean("AboutAtStart", 			prefAboutAtStart);
		editor.putInt("prefStartCount", 			prefStartCount);
		editor.putInt("prefGameCount", 				prefGameCount);
		editor.putInt("prefAskedMarketCount", 		prefAskedMarketCount);
		editor.putBoolean("prefAsk4RateNeverAskAgain", prefAsk4RateNeverAskAgain);
		editor.putBoolean("prefMusic", 				prefMusic);
		editor.putBoolean("prefArcadeModeON", 		prefArcadeModeON);
		editor.putInt("prefPalierBest", 			prefPalierBest);
		// commit writes to storage before returning, so it blocks the calling thread, including
		// the dialog click handlers in modCommon.
		editor.commit();		
	}
	

}
