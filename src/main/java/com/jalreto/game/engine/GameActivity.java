/*
 * Hosts one game session. onCreate attaches to Game, builds a full-screen GameView with a hidden
 * banner on top, and starts the stage with onInitialize then onEnter. Between onResume and
 * onPause, a self-reposting Runnable calls Game.step and redraws the view every rate period.
 * onDestroy ends the stage only if this activity is still the attached one.
 */
package com.jalreto.game.engine;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Runs the registered stage: shows the game view, steps the loop on the main thread at the game
 * rate while the activity is resumed, and feeds the keys to Keyboard (Back is key 0).
 */
public class GameActivity extends Activity {

	private GameView view;
	private TextView banner;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Keeps the step from being posted twice. onPause clears it, so a step that is already queued
	 * returns at once.
	 */
	private boolean looping;

	private final Runnable step = new Runnable() {
		public void run() {
			if (!looping)
				return;
			if (isFinishing()) {
				looping = false;
				return;
			}
			// The next time is taken before the step, so the step's own duration does not stretch
			// the period. A 10 ms step still gives 33 ms from one start to the next.
			long next = SystemClock.uptimeMillis() + Game.rate.period;
			Game.step();
			view.invalidate();
			handler.postAtTime(this, next);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Game.attach(this);
		FrameLayout root = new FrameLayout(this);
		view = new GameView(this);
		root.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// Stand-in for the ad banner: the ad service is not part of this build.
		banner = new TextView(this);
		banner.setText("Advertisement");
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(0xC0303030);
		banner.setGravity(Gravity.CENTER);
		banner.setVisibility(View.GONE);
		root.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);

		GameStage stage = Game.getCurrentStage();
		stage.onInitialize();
		stage.onEnter();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!looping) {
			looping = true;
			handler.postDelayed(step, Game.rate.period);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		looping = false;
		handler.removeCallbacks(step);
	}

	@Override
	protected void onDestroy() {
		looping = false;
		handler.removeCallbacks(step);
		if (Game.detach(this)) {
			GameStage stage = Game.getCurrentStage();
			stage.onLeave();
			stage.onTerminate();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a held key counts; repeats are ignored.
		if (event == null || event.getRepeatCount() == 0)
			Keyboard.press(keyCode == KeyEvent.KEYCODE_BACK ? 0 : keyCode);
		// Returning true keeps the system from finishing the activity on Back, and the matching
		// key-up is swallowed as well.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		return super.onKeyUp(keyCode, event);
	}

	void setBannerVisibility(int visibility) {
		banner.setVisibility(visibility);
	}
}
