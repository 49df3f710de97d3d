package com.jalreto.game.engine.thirdparty;

import android.util.Log;

/**
 * Stand-in for the engine's analytics tracker (the real service cannot be had here): it only
 * logs each tracked path, and never throws.
 */
public class GoogleAnalytics {
	public static final String TAG = "GoogleAnalytics";

	public static void trackAndDispatch(String path) {
		Log.i(TAG, "track " + path);
	}
}
