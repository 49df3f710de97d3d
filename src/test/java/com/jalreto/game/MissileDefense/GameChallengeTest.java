/*
 * Plays challenge mode end to end through the app's activities. A level is started, defended,
 * finished and saved; the next level is reached; a level built here runs out of missiles; a level
 * 10 game is lost; and a saved game is either resumed or declined from the mode screen. Saved
 * state is checked through LevelsStateCache and in the lvlpacks shared preferences. Progress is
 * checked through prefPalierBest and prefArcadeModeON in the default preferences. GamePlayer
 * supplies taps, steps and the defend loop, and its Before method deletes the saved state, so
 * every test starts with no saved game.
 */
package com.jalreto.game.MissileDefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;

import com.jalreto.game.MissileDefense.activities.GameCustomActivity;
import com.jalreto.game.MissileDefense.activities.GameModeActivity;
import com.jalreto.game.MissileDefense.activities.SelectLevelActivity;
import com.jalreto.game.MissileDefense.engine.Enums;
import com.jalreto.game.MissileDefense.engine.items.launchers.MissileLauncher;
import com.jalreto.game.MissileDefense.engine.levels.ChallengeLevel;
import com.jalreto.game.MissileDefense.engine.levels.LevelItem;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.MissileDefense.utils.cache.LevelsStateCache;
import com.jalreto.game.MissileDefense.utils.levels.LevelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Challenge mode: levels, their end and the saved game. */
@RunWith(RobolectricTestRunner.class)
public class GameChallengeTest extends GamePlayer {

	/**
	 * The Robolectric application, used as the context for LevelsStateCache and for every
	 * preferences read and write here.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void levelOneIsDefendedSavedAndLeadsToLevelTwo() throws Exception {
		// After startChallenge the Ready panel is up but no level object exists yet. Go then
		// creates level 1 with 90 missiles loaded across the launchers.
		startChallenge(1);
		assertNotNull(StageGame.LayoutLevelChallengeReady);
		assertNull(StageGame.CurrentLevelChallenge);
		go();
		assertEquals(1, StageGame.CurrentLevelChallenge.levelNum);
		assertEquals(90, StageGame.totalMissileLoaded);

		tap(60, 30); // the title bar fires nothing
		assertEquals(0, StageGame.missiles.total);
		tap(60, 200); // the left launcher is the nearest
		// After the tap near the left and two steps, exactly one missile flies. It came from
		// launcher 0, which drops to 29, while launcher 1 keeps 30.
		steps(2);
		assertEquals(1, StageGame.missiles.total);
		assertEquals(29, StageGame.launchers.array[0].missileLoaded);
		assertEquals(30, StageGame.launchers.array[1].missileLoaded);

		// Playing stops after 150 steps so the screen is captured mid-level. The NATIVE graphics
		// mode on this test is what lets the capture draw real pixels.
		playLevel(150);
		saveScreen("target/game.png");
		// Up to 3000 more defended steps must end the level without a game over, with at least one
		// kill and a level score of 10 or more.
		playLevel(3000);
		assertFalse(StageGame.isGameOver);
		assertNotNull(StageGame.LayoutLevelChallengeFinished);
		assertTrue(StageGame.missileDestroyedInLevelCount > 0);
		assertTrue(StageGame.ScoreLevel >= 10);

		// The state saved at the level end holds index 0 for level 1. It mirrors the total score
		// and the destroyed flags of building 0 and launcher 2.
		LevelState saved = LevelsStateCache.getState(app);
		assertEquals(0, saved.levelIndex);
		assertEquals(StageGame.getScoreTotal(), saved.totalScore);
		assertEquals(StageGame.buildings.array[0].isDestroy, saved.building1Destroyed);
		assertEquals(StageGame.launchers.array[2].isDestroy, saved.launcher3Destroyed);
		// The preference value is polled up to 50 times, 20 ms apart, before the final assert
		// requires lvlStatePref to be non-empty.
		for (int i = 0; i < 50 && app.getSharedPreferences("lvlpacks", 0).getString("lvlStatePref", "").isEmpty(); i++)
			Thread.sleep(20);
		assertFalse(app.getSharedPreferences("lvlpacks", 0).getString("lvlStatePref", "").isEmpty());

		panelButton(300, 210); // Next
		// Next stores 1 as the best level reached and moves to index 1, which becomes level 2 once
		// Go is tapped.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("prefPalierBest", 0));
		assertEquals(1, StageGame.CurrentLevelChallengeIndex);
		assertNotNull(StageGame.LayoutLevelChallengeReady);
		go();
		assertEquals(2, StageGame.CurrentLevelChallenge.levelNum);
		// Level 2 loads 10 missiles into each standing launcher and none into a destroyed one.
		for (int i = 0; i < 3; i++) {
			MissileLauncher l = StageGame.launchers.array[i];
			assertEquals(l.isDestroy ? 0 : 10, l.missileLoaded);
		}
	}

	@Test
	public void levelWithNoStartMissilesSendsThemAllAndEnds() {
		startChallenge(1);
		go();
		ChallengeLevel level = new ChallengeLevel(new LevelItem(1, Enums.enumBackground.mountains, 2, 0.5f,
				5000, 10000, 5000, 10, 0f, 60000, 0, 0.8f, 0.8f)); // no missile launched at start
		// The hand-built level replaces the current one and is set up before play. After up to
		// 3000 defended steps it must have no missiles left and show the finished panel.
		StageGame.CurrentLevelChallenge = level;
		level.setupLevel();
		playLevel(3000);
		assertEquals(0, level.missileLeft());
		assertNotNull(StageGame.LayoutLevelChallengeFinished);
	}

	@Test
	public void enemyHitsCostPointsUntilGameOver() {
		modPreferences.prefPalierBest = 10; // a player who reached level 10
		modPreferences.savePreferences(app);
		startChallenge(10);
		go();
		LevelsStateCache.save(app, new LevelState()); // a game saved at an earlier level end
		// Runs undefended until the game-over panel appears, for at most 3000 steps. While the
		// game is not over, the malus must be -100 per destroyed building and -200 per destroyed
		// launcher. For example, two buildings and one launcher lost give -400.
		for (int n = 0; StageGame.LayoutGameOverChallenge == null && n < 3000; n++) {
			steps(1);
			if (!StageGame.isGameOver)
				assertEquals(-100 * StageGame.buildingsDestroyedCount() - 200 * StageGame.launchersDestroyedCount(),
						StageGame.ScoreLevelMalus);
		}
		// The game has ended with no launcher or no building left. At least one building or two
		// launchers must have been lost, and any destroyed launcher must hold 0 missiles.
		assertTrue(StageGame.launchersAvailableCount() == 0 || StageGame.buildingsAvailableCount() == 0);
		assertTrue(StageGame.buildingsDestroyedCount() > 0 || StageGame.launchersDestroyedCount() > 1);
		for (int i = 0; i < 3; i++)
			if (StageGame.launchers.array[i].isDestroy)
				assertEquals(0, StageGame.launchers.array[i].missileLoaded);
		// Twenty more steps let the game-over text be drawn. Losing must also remove the saved
		// game.
		steps(20);
		assertTrue(shown().contains(string(R.string.inGame_GameOver)));
		assertFalse(LevelsStateCache.hasSavedStated(app));
	}

	@Test
	public void savedGameIsOfferedAndResumedOrLevelSelectionOpens() {
		LevelState s = new LevelState(); // what the end of level 1 saved
		s.levelIndex = 0;
		s.totalScore = 1234;
		s.building2Destroyed = true;
		s.launcher3Destroyed = true;
		s.nukeready = true;
		s.shieldActivated = true;
		LevelsStateCache.save(app, s);

		// With a saved game present, Challenge asks whether to resume. Answering No opens level
		// selection instead of the game.
		GameModeActivity m = openModeScreen();
		m.findViewById(R.id.BtnChallenge).performClick();
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(SelectLevelActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());

		// Answering Yes resumes after saved index 0. The game continues at index 1 with building
		// index 1 and launcher index 2 destroyed, and the score, nuke and shield restored.
		m.findViewById(R.id.BtnChallenge).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		launchGame(shadowOf(m).getNextStartedActivity());
		assertEquals(1, StageGame.CurrentLevelChallengeIndex);
		assertTrue(StageGame.buildings.array[1].isDestroy);
		assertTrue(StageGame.launchers.array[2].isDestroy);
		assertEquals(4, StageGame.buildingsAvailableCount() - 1);
		assertEquals(1234, StageGame.getScoreTotal());
		assertTrue(StageGame.hasNuke);
		assertNotNull(StageGame.cityShield);
		// Level 2 after the resume loads 20 missiles: 10 in each of the two standing launchers,
		// since launcher index 2 is destroyed. The saved 1234 stays as the total.
		go();
		assertEquals(2, StageGame.CurrentLevelChallenge.levelNum);
		assertEquals(20, StageGame.totalMissileLoaded);
		assertEquals(1234, StageGame.getScoreTotal());
	}

	@Test
	public void nextAfterLevelFourUnlocksArcade() {
		LevelState s = new LevelState(); // level 3 finished
		s.levelIndex = 2;
		LevelsStateCache.save(app, s);
		GameModeActivity m = openModeScreen();
		m.findViewById(R.id.BtnArcade).performClick(); // locked: only a message
		assertNull(shadowOf(m).getNextStartedActivity());
		// Resuming after saved index 2 leads to level 4.
		m.findViewById(R.id.BtnChallenge).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		launchGame(shadowOf(m).getNextStartedActivity());
		go();
		assertEquals(4, StageGame.CurrentLevelChallenge.levelNum);
		assertEquals(3, StageGame.totalMissileLoaded); // one a launcher from the fourth level on
		for (int i = 0; i < 3; i++) // stocked up as missile bonuses do
			StageGame.launchers.array[i].addMissileLoaded(29);
		// Each launcher now holds 1 + 29 = 30 missiles, which the defend loop uses to finish level
		// 4 within 5000 steps.
		playLevel(5000);
		assertNotNull(StageGame.LayoutLevelChallengeFinished);
		panelButton(300, 210); // Next
		// Next after level 4 sets index 4, stores arcade as unlocked and records 4 as the best
		// level. A fresh mode screen then opens GameCustomActivity for Arcade.
		assertEquals(4, StageGame.CurrentLevelChallengeIndex);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("prefArcadeModeON", false));
		assertEquals(4, modPreferences.prefPalierBest);

		m = openModeScreen();
		m.findViewById(R.id.BtnArcade).performClick();
		assertEquals(GameCustomActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Draws the game activity's whole decor view into an ARGB bitmap of the same size and writes
	 * it as a PNG at quality 100. The path is relative to the working directory, and its folder
	 * must already exist for the stream to open.
	 */
	private void saveScreen(String file) throws Exception {
		View root = game.get().getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		FileOutputStream out = new FileOutputStream(file);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
