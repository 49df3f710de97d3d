package com.jalreto.game.engine;

import android.os.Handler;
import android.os.Looper;

/**
 * A screen of the game run by GameActivity. The loop calls onAction then onRender once per step.
 */
public abstract class GameStage {

	private static final Handler uiHandler = new Handler(Looper.getMainLooper());

	/** The game activity starts the stage. */
	public void onInitialize() {
	}

	public void onEnter() {
	}

	public void onAction() {
	}

	public void onRender() {
	}

	/** Runs on the UI thread for each call(code). */
	public void onCall(int code) {
	}

	public void onLeave() {
	}

	/** The game activity is destroyed. */
	public void onTerminate() {
	}

	/**
	 * Runs onCall(code) on the UI thread, after the current step.
	 */
	public void call(final int code) {
		uiHandler.post(new Runnable() {
			public void run() {
				onCall(code);
			}
		});
	}
}
