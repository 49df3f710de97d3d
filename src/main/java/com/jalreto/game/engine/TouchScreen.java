/*
 * Shared touch state that GameView writes and Game.step clears after each step.
 */
package com.jalreto.game.engine;

/**
 * The last touch in buffer coordinates; eventDown holds for the step after the touch came down.
 */
public class TouchScreen {

	public static boolean eventDown;
	public static int x, y;
}
