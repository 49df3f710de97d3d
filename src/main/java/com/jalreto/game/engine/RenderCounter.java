/*
 * Counts Game.step calls to report frames per second, and reports 30 until one full second has
 * been measured.
 */
package com.jalreto.game.engine;

import android.os.SystemClock;

/**
 * Frames drawn in the last second.
 */
public class RenderCounter {

	private static int fps = 1000 / GameRate.normal.period;
	private static int frames;
	private static long start;

	public static int getFPS() {
		return fps;
	}

	static void frame() {
		long now = SystemClock.uptimeMillis();
		frames++;
		if (now - start >= 1000) {
			// The first call only sets start, since a start of 0 would make a huge interval.
			if (start != 0)
				fps = (int) (frames * 1000 / (now - start));
			start = now;
			frames = 0;
		}
	}
}
