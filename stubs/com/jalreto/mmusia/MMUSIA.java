package com.jalreto.mmusia;

import android.app.Activity;
import android.graphics.Typeface;

/**
 * Stand-in for the publisher's news and more-games library (it cannot be had here). Init keeps
 * the language and application name that its two plain screens show.
 */
public class MMUSIA {
	public static String lang = "";
	public static String appName = "";
	public static Typeface typeface = Typeface.DEFAULT_BOLD;

	public void Init(Activity activity, String lang, String appName) {
		MMUSIA.lang = lang;
		MMUSIA.appName = appName;
	}

	public static void setTypeFace(Typeface tf) {
		typeface = tf;
	}
}
