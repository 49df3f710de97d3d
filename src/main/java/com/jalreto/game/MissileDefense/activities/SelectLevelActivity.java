/*
 * Lets the player pick a starting level from the fixed list 1, 5, 10, 20 … 100 shown through
 * LevelsAdapter. The bar slides up on open and down on leaving. Both the back key and a valid pick
 * go through quit(), and the activity only finishes in onAnimationEnd. A tapped level is returned
 * as the result code, and levels above prefPalierBest, except level 1, are refused with a toast.
 * The scroll callbacks track a row and snap it near the middle of the list when scrolling stops.
 */
package com.jalreto.game.MissileDefense.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.activities.adapters.LevelsAdapter;
import com.jalreto.game.MissileDefense.modCommon;
import com.jalreto.game.MissileDefense.modPreferences;

import java.util.ArrayList;

public class SelectLevelActivity extends Activity implements Animation.AnimationListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	/**
	 * Makes quit() run once, so repeated back presses or taps do not restart the exit animation.
	 */
	private boolean _quit;
	private LevelsAdapter mAdapter;
	private ListView mRoller;
	private int mSelectedItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_select);
		modCommon.useDpi(this);
		// The Y offset goes from 1.0 to 0.0 of the view's own height, so the bar rises from one
		// height below into place over 500 ms.
		Animation an = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		an.setInterpolator(new DecelerateInterpolator());
		an.setFillAfter(false);
		an.setDuration(500);
		findViewById(R.id.discover_bar).startAnimation(an);
		ArrayList<Integer> lvls = new ArrayList<Integer>();
		lvls.add(1);			
		lvls.add(5);			
		lvls.add(10);		
		lvls.add(20);		
		lvls.add(30);	
		lvls.add(40);		
		lvls.add(50);			
		lvls.add(60);			
		lvls.add(70);			
		lvls.add(80);
		lvls.add(90);
		lvls.add(100);

		mAdapter = new LevelsAdapter(this, lvls);
		mRoller = (ListView)findViewById(R.id.roller1);
		mRoller.setAdapter(mAdapter);
		mRoller.setSelectionFromTop(0, 0);
		mRoller.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int index, long id) {
				// Adapter items are the Integer level numbers from lvls, not positions.
				int lvl = (Integer) a.getAdapter().getItem(index);
				modCommon.Log_d("SELECTED LEVEL : " + lvl);
				if (lvl > 0) {
					
					// With prefPalierBest at 20, picking 30 shows the unlock rule, while 10 or 20
					// is accepted; level 1 is always allowed.
					if (modPreferences.prefPalierBest < lvl && lvl != 1 ) {
						Toast.makeText(SelectLevelActivity.this, String.format(getString(R.string.level_challenge_unlock_rule), lvl), Toast.LENGTH_LONG).show();
					}
					else {
						// The level number itself is the result code, not RESULT_OK.
						setResult(lvl);
						quit();
					}
				}

			}
		});
		mRoller.setOnScrollListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Puts the row's top at half the list height minus dpi(32); for an 800 px list where
		// dpi(32) is 32, the top sits at 368.
		mRoller.setSelectionFromTop(position, (mRoller.getHeight() / 2) - modCommon.dpi(32) );
		mSelectedItem = position;
		modCommon.Log_i("ITEM SELECTED : " + mAdapter.getItem(mSelectedItem).toString());
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Treats the second visible row as the chosen one: with row 3 first on screen,
		// mSelectedItem becomes 4.
		mSelectedItem = firstVisibleItem + 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// When scrolling stops, the tracked row is snapped to the same centred offset used in
			// onItemClick.
			mRoller.setSelectionFromTop(mSelectedItem, (mRoller.getHeight() / 2) - modCommon.dpi(32) );
			modCommon.Log_i("ITEM SELECTED : " + mAdapter.getItem(mSelectedItem).toString());
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Only the down event of the back key is consumed; every other key goes to the default
		// handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				quit();
				b = true;
			}
		}
		if (!b)
			b = super.onKeyDown(keyCode, event);
		return b;
	}

	private void quit() {
		if (!_quit) {
			_quit = true;
			Animation an = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
			an.setInterpolator(new AccelerateInterpolator());
			an.setAnimationListener(this);
			// Fill-after keeps the bar at its slid-out position until finish, so it does not jump
			// back before the activity closes.
			an.setFillAfter(true);
			an.setDuration(500);
			findViewById(R.id.discover_bar).startAnimation(an);
		}
	}

	public void onAnimationEnd(Animation animation) {
		// Finishing here makes the exit wait for the 500 ms slide-out started in quit().
		finish();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
