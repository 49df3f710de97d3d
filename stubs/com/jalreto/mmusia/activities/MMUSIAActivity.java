package com.jalreto.mmusia.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jalreto.mmusia.MMUSIA;

/**
 * Stand-in for the library's news screen: a plain page with a title and the app's name.
 */
public class MMUSIAActivity extends Activity {
	protected String title = "News";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setTypeface(MMUSIA.typeface);
		text.setPadding(20, 20, 20, 20);
		text.setText(title + "\n\n" + MMUSIA.appName + " (" + MMUSIA.lang + ")");
		setContentView(text);
	}
}
