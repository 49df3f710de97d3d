/*
 * Groups the enum types shared across the game, including the difficulty and game mode read by
 * ScoreloopUtils and the background theme stored in GameBackground.
 */
package com.jalreto.game.MissileDefense.engine;

public class Enums {
	public enum enumGameDifficulty {
		easy,
		normal,
		hard;
	}

	public enum enumStageGame {
		Game
	}

	public enum enumDirection {
		top,
		left,
		bottom,
		right
	}
	
	public enum enumGameMode {
		challenge,
		arcade;
	}
	
	public enum enumZic {
		intro,
		game;
	}

	public enum enumUfoDirection {
		left,
		right
	}
	
	public enum enumAnimLayoutState {
		enter,
		wait,
		exit
	}

	public enum enumBackground {
		mountains,
		hawai,
		egypte,
		cloud,
		space,
		city
	}
}
