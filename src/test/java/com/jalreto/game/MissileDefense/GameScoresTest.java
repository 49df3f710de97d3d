/*
 * Plays challenge and arcade games to a finished level, the final level, a game over or an arcade
 * end. It checks that the score total reaches ScoreBoard under the right mode, and that the
 * panel's Scores button opens HighScoresActivity listing the same scores. Mode 0 is challenge, and
 * 1000 and 2000 are the boards the easy and normal arcade games report to. stored reads a mode's
 * scores, lose lets the city fall without defence, and openScores taps the panel button and
 * compares the list on screen with stored.
 */
package com.jalreto.game.MissileDefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;

import com.jalreto.game.MissileDefense.activities.GameModeActivity;
import com.jalreto.game.MissileDefense.activities.HighScoresActivity;
import com.jalreto.game.MissileDefense.scores.ScoreBoard;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.MissileDefense.utils.cache.LevelsStateCache;
import com.jalreto.game.MissileDefense.utils.levels.LevelState;
import com.jalreto.game.engine.ScoreItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scores of finished levels and ended or lost games reach the scores service, and the end and
 * game-over panels' Scores buttons show them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScoresTest extends GamePlayer {

	/** The scores the service holds for a mode, best first. */
	static List<Long> stored(int mode) {
		// Up to 100 entries are asked for, and only their scores are kept, in the order ScoreBoard
		// returns them.
		List<Long> list = new ArrayList<Long>();
		for (ScoreBoard.Entry e : ScoreBoard.best(mode, 100))
			list.add(e.score);
		return list;
	}

	/** Lets the city fall and checks that the total reached the service. */
	void lose(int mode) {
		// No taps are made, so the game ends within 20000 steps. The total is read at game over
		// and looked for in the service only after one more step.
		for (int n = 0; n < 20000 && !StageGame.isGameOver; n++)
			steps(1);
		assertTrue(StageGame.isGameOver);
		long total = StageGame.getScoreTotal();
		steps(1);
		assertTrue(stored(mode).contains(total));
	}

	/** Taps Scores (top-left x) on the panel: the scores screen lists what the service holds. */
	HighScoresActivity openScores(int mode, int scoresX) {
		panelButton(scoresX, 210);
		// Scores starts HighScoresActivity and finishes the game activity. The list must match
		// stored row for row, and its first row must be the player's own.
		HighScoresActivity scores = Robolectric.buildActivity(HighScoresActivity.class,
				shadowOf(game.get()).getNextStartedActivity()).setup().get();
		assertTrue(game.get().isFinishing());
		ListView list = scores.findViewById(R.id.LstScore);
		List<Long> shown = new ArrayList<Long>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			shown.add(((ScoreItem) list.getAdapter().getItem(i)).score);
		assertEquals(stored(mode), shown);
		assertTrue(((ScoreItem) list.getAdapter().getItem(0)).mine);
		return scores;
	}

	@Test
	public void finishedChallengeLevelSubmitsTheTotal() {
		startChallenge(1);
		go();
		playLevel(6000);
		// One step after the level ends, mode 0 must hold exactly this one total.
		steps(1);
		assertTrue(StageGame.getScoreTotal() > 0);
		assertEquals(Arrays.asList((long) StageGame.getScoreTotal()), stored(0));
	}

	@Test
	public void challengeGameOverSubmitsAndScoresListIt() {
		// Level 10 can be chosen only after 10 is saved as the best level reached.
		modPreferences.prefPalierBest = 10;
		modPreferences.savePreferences(RuntimeEnvironment.getApplication());
		startChallenge(10);
		go();
		lose(0);
		HighScoresActivity scores = openScores(0, 290);
		// On the challenge game-over panel, Scores has its top-left corner at x 290, and the
		// scores intent names the challenge mode.
		assertEquals("challenge", scores.getIntent().getStringExtra("mode"));
	}

	@Test
	public void lastChallengeLevelEndsTheGameAndItsScoresStopTheEndTrack() {
		LevelState s = new LevelState(); // level 199 finished
		s.levelIndex = 198;
		LevelsStateCache.save(RuntimeEnvironment.getApplication(), s);
		GameModeActivity m = openModeScreen();
		m.findViewById(R.id.BtnChallenge).performClick();
		// Resuming after saved index 198 starts level 200.
		answer(DialogInterface.BUTTON_POSITIVE);
		launchGame(shadowOf(m).getNextStartedActivity());
		go();
		assertEquals(200, StageGame.CurrentLevelChallenge.levelNum);
		steps(1); // the start volley and the level's ufo come
		StageGame.CurrentLevelChallenge.maxMissileInLevel = 1; // and nothing after them
		for (int i = 0; i < StageGame.missilesEnemies.total; i++) // all shot down, so the city stands
			StageGame.missilesEnemies.array[i].exploseMe(0, true);
		// Each ufo is exploded repeatedly until its enabled flag goes false.
		for (int i = 0; i < StageGame.ufos.total; i++)
			while (StageGame.ufos.array[i].enabled)
				StageGame.ufos.array[i].exploseMe(0);
		// The level then ends with the city standing. Next after level 200 shows the end text and
		// plays the end track instead of starting another level, and the saved game is removed.
		playLevel(3000);
		panelButton(300, 210); // Next
		assertTrue(shown().contains(string(R.string.inGame_End)));
		assertTrue(StageGame.gameEndZic.isPlaying());
		assertFalse(LevelsStateCache.hasSavedStated(RuntimeEnvironment.getApplication()));
		// Opening the scores from the end panel must stop the end track.
		openScores(0, 290);
		assertFalse(StageGame.gameEndZic != null && StageGame.gameEndZic.isPlaying());
	}

	@Test
	public void arcadeGameOverSubmitsAndShowsItsDifficulty() {
		// Normal arcade reports to board 2000. Two hundred defended steps come before the
		// undefended run to game over.
		startArcade(R.id.BtnNormal);
		go();
		for (int i = 0; i < 200; i++)
			defend();
		lose(2000);
		// On the arcade game-over panel, Scores has its top-left corner at x 325, against 290 in
		// challenge.
		HighScoresActivity scores = openScores(2000, 325);
		assertEquals("arcade", scores.getIntent().getStringExtra("mode"));
		assertEquals("normal", scores.getIntent().getStringExtra("difficulty"));
	}

	@Test
	public void arcadeEndSubmitsTheTotal() {
		startArcade(R.id.BtnEasy);
		go();
		StageGame.CurrentLevelArcade.maxMissileInLevel = 1; // the game's last missile is on its way
		// Defends until the arcade end layout appears, for at most 3000 steps, and the game must
		// not be over at that point.
		for (int n = 0; n < 3000 && StageGame.LayoutGameEndArcade == null; n++)
			defend();
		assertNotNull(StageGame.LayoutGameEndArcade);
		assertFalse(StageGame.isGameOver);
		steps(1);
		// Easy arcade reports to board 1000, which must hold only this total.
		assertEquals(Arrays.asList((long) StageGame.getScoreTotal()), stored(1000));
		HighScoresActivity scores = openScores(1000, 290);
		assertEquals("easy", scores.getIntent().getStringExtra("difficulty"));
	}
}
