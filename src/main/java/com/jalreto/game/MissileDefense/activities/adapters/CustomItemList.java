/*
 * Holds one option row's display text, icon bitmap and tag string, as read by OptionsAdapter.
 */
package com.jalreto.game.MissileDefense.activities.adapters;

import android.graphics.Bitmap;

public class CustomItemList {
	public Bitmap bm = null;
	public String text = "";
	public String tag = "";
	
	public CustomItemList(String mText, Bitmap mBm, String mTag) {
		this.text = mText;
		this.bm = mBm;
		this.tag = mTag;
	}
}
