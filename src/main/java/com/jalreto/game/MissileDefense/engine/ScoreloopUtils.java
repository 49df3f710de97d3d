/*
 * Converts a game mode and difficulty into a numeric mode code and a display label.
 */
package com.jalreto.game.MissileDefense.engine;

import android.content.Context;

import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.engine.Enums.enumGameDifficulty;
import com.jalreto.game.MissileDefense.engine.Enums.enumGameMode;

public class ScoreloopUtils {
	// 0: Challenge, 1: Arcade
	public static int getScoreloopMode(enumGameMode mode) {
		// challenge maps to 0 and arcade to 1; the initial 0 is what a mode outside the switch
		// would get.
		int scoreloopGameMode = 0;

		switch (mode) {
			case challenge: scoreloopGameMode = 0; break;
			case arcade : scoreloopGameMode = 1; break;
		}
		
		return scoreloopGameMode;
	}
	
	/**
	 * Builds the label from a fixed English mode prefix and a localized difficulty string; for
	 * example, arcade with hard gives "Arcade / " followed by the hard difficulty text.
	 */
	public static String getScoreloopModeAndDifficultyString(Context context, enumGameMode mode, enumGameDifficulty difficulty) {
		String scoreloopGameMode = "";

		switch (mode) {
			case challenge: scoreloopGameMode += "Challenge / "; break;
			case arcade: scoreloopGameMode += "Arcade / "; break;
		}
		
		switch (difficulty) {
			case easy: scoreloopGameMode += context.getString(R.string.difficulty_arcrade_easy); break;
			case normal: scoreloopGameMode += context.getString(R.string.difficulty_arcrade_normal); break;
			case hard: scoreloopGameMode += context.getString(R.string.difficulty_arcrade_hard); break;
		}

		return scoreloopGameMode;
	}

}
