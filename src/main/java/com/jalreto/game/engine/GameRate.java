/*
 * Loop speeds, each a period in milliseconds that GameActivity waits between steps.
 */
package com.jalreto.game.engine;

/**
 * Speed of the game loop.
 */
public enum GameRate {
	/** 30 steps a second. */
	normal(33);

	/** Milliseconds between two steps. */
	final int period;

	GameRate(int period) {
		this.period = period;
	}
}
