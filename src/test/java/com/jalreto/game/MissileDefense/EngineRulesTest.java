/*
 * Robolectric tests of engine and game rules, using GamePlayer's helpers. The pool test builds a
 * two-slot GameArray that counts onReset calls. The other tests drive StageGame with taps at
 * buffer coordinates and check its static state, so each one starts a challenge or sets that state
 * first.
 */
package com.jalreto.game.MissileDefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalreto.game.MissileDefense.engine.items.missiles.MissileNuke;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.GameArray;
import com.jalreto.game.engine.GameObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rules: the object pool, the nuke's smoke, button hits, the launcher that fires, the score. */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest extends GamePlayer {

	private int resets;

	@Test
	public void poolHandsOutResetObjectsAndTakesBackEndedOnes() {
		GameArray<GameObject> pool = new GameArray<GameObject>(2) {
			@Override
			public GameObject createObject() {
				return new GameObject() {
					@Override
					public void onReset() {
						resets++;
					}
				};
			}

			@Override
			public GameObject[] createArray(int size) {
				return new GameObject[size];
			}
		};
		GameObject a = pool.allocate(), b = pool.allocate();
		// Both slots are taken, so a third allocate returns null.
		assertNull(pool.allocate());
		assertEquals(2, pool.total);
		assertEquals(2, resets);
		a.enabled = false;
		pool.onAction();
		assertEquals(1, pool.total);
		// a was swapped past total and b moved down to slot 0. The next allocate hands out a again
		// and resets it a third time.
		assertSame(b, pool.array[0]);
		assertSame(a, pool.allocate());
		assertTrue(a.enabled);
		assertEquals(3, resets);
	}

	@Test
	public void nukeSmokeLoopsBackToFrame26() {
		MissileNuke nuke = new MissileNuke();
		for (int i = 0; i < 41; i++)
			nuke.onAction();
		assertEquals(250, nuke.smokeImgIdx);
		nuke.onAction();
		assertEquals(251, nuke.smokeImgIdx);
	}

	@Test
	public void buttonsReactToTouchesInsideOnly() {
		startChallenge(1);
		go();
		tap(439, 20); // between Music and Pause
		assertFalse(StageGame.paused);
		tap(460, 40); // just below Pause, on the game
		assertFalse(StageGame.paused);
		// Pause spans 440..479 by 0..39, so its corners hit while 439 and 40 miss. The second hit
		// unpauses.
		tap(440, 39); // Pause's bottom-left corner
		assertTrue(StageGame.paused);
		tap(479, 0); // its top-right corner
		assertFalse(StageGame.paused);
	}

	@Test
	@Config(qualifiers = "w960dp-h640dp-land-mdpi")
	public void nearestLoadedLauncherFires() {
		startChallenge(1);
		go();
		tap(150, 200); // 110 from the left launcher, 90 from the middle one
		// A launcher starts with 30 here, so one shot leaves 29 in the launcher that fired.
		assertEquals(29, StageGame.launchers.array[1].missileLoaded);
		tap(140, 200); // a tie goes to the left one
		assertEquals(29, StageGame.launchers.array[0].missileLoaded);
		StageGame.launchers.array[1].addMissileLoaded(-29); // the middle one is empty
		tap(240, 200); // 200 from both ends: the left one
		assertEquals(28, StageGame.launchers.array[0].missileLoaded);
		// With the left launcher destroyed, only array[2] still has missiles.
		StageGame.launchers.array[0].destroyMe();
		tap(60, 200);
		assertEquals(29, StageGame.launchers.array[2].missileLoaded);
		StageGame.launchers.array[2].addMissileLoaded(-29);
		// Once every launcher is empty, a tap must add no missile and shows the no-more-missile
		// text instead.
		int fired = StageGame.missiles.total;
		tap(240, 200); // nothing left anywhere
		assertEquals(fired, StageGame.missiles.total);
		assertNotNull(StageGame.noMoreMissileText);
		assertTrue(shown().contains(string(R.string.no_more_missile_line1)));
	}

	@Test
	public void scoreAddsTenthsPerComboAndTotalNeverGoesBelowZero() {
		StageGame.isGameOver = false;
		StageGame.ScoreTotal = 0;
		StageGame.ScoreLevel = 0;
		StageGame.ScoreLevelMalus = 0;
		// The assertions show that combo c scales points by (10 + c) / 10: 100 at combo 5 gives
		// 150, and 15 at combo 3 gives 19.
		StageGame.addScore(100, 5);
		assertEquals(150, StageGame.ScoreLevel);
		StageGame.addScore(15, 3);
		assertEquals(169, StageGame.ScoreLevel);
		// Combo -1 adds the points unchanged. A negative amount leaves ScoreLevel alone and lowers
		// the total instead, giving 179 - 100 = 79.
		StageGame.addScore(10, -1);
		StageGame.addScore(-100, -1);
		assertEquals(179, StageGame.ScoreLevel);
		assertEquals(79, StageGame.getScoreTotal());
		// The total stops at 0 instead of 179 - 600, and ScoreLevel is untouched.
		StageGame.addScore(-500, -1);
		assertEquals(0, StageGame.getScoreTotal());
		assertEquals(179, StageGame.ScoreLevel);
		StageGame.isGameOver = true;
		StageGame.addScore(100, 0);
		assertEquals(179, StageGame.ScoreLevel);
	}
}
