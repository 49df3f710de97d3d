/*
 * Key codes pressed this step; GameActivity adds them and Game.step clears them after the stage
 * acts.
 */
package com.jalreto.game.engine;

import java.util.HashSet;

/**
 * Keys pressed since the last step; the Back key is key 0.
 */
public class Keyboard {

	private static final HashSet<Integer> down = new HashSet<Integer>();

	public static boolean isDown(int key) {
		return down.contains(key);
	}

	static void press(int key) {
		down.add(key);
	}

	static void clear() {
		down.clear();
	}
}
