/*
 * Base of a screen. GameActivity calls onInitialize then onEnter at creation, and onLeave then
 * onTerminate when it is destroyed. call moves work out of the current step through the main
 * looper.
 */
package com.jalreto.game.engine;

import android.os.Handler;
import android.os.Looper;

/**
 * A screen of the game run by GameActivity. The loop calls onAction then onRender once per step.
 */
public abstract class GameStage {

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
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				onCall(code);
			}
		});
	}
}
