/*
 * Plays a hard arcade game through StageGame's static state. It checks the level setup, steps
 * until the game-over layout exists, then taps Retry and checks that everything is reset before
 * the next level starts.
 */
package com.jalreto.game.MissileDefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalreto.game.MissileDefense.stages.StageGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Arcade mode from its setup screen to game over and Retry. */
@RunWith(RobolectricTestRunner.class)
public class GameArcadeTest extends GamePlayer {

	@Test
	public void hardGameEndsAndRetryStartsAgain() {
		startArcade(R.id.BtnHard);
		steps(20);
		assertTrue(shown().contains(string(R.string.inGame_ReadyMissilesToDestroy, "3000")));
		go();
		assertNotNull(StageGame.CurrentLevelArcade);
		assertEquals(3000, StageGame.missile2DestroyInLevel);
		assertEquals(3, StageGame.totalMissileLoaded);

		// Capped at 4000 steps, so a game that never ends fails the assertions below instead of
		// hanging.
		for (int n = 0; StageGame.LayoutGameOverArcade == null && n < 4000; n++)
			steps(1);
		assertTrue(StageGame.isGameOver);
		steps(20);
		assertTrue(shown().contains(string(R.string.inGame_GameOver)));

		tap(240, 235); // Retry
		assertFalse(StageGame.isGameOver);
		assertNull(StageGame.CurrentLevelArcade);
		assertEquals(0, StageGame.getScoreTotal());
		// The sum is 0 only if no building and no launcher is left destroyed.
		assertEquals(0, StageGame.buildingsDestroyedCount() + StageGame.launchersDestroyedCount());
		steps(20);
		assertTrue(shown().contains(string(R.string.inGame_ReadyMissilesToDestroy, "3000")));
		go();
		assertNotNull(StageGame.CurrentLevelArcade);
		assertEquals(3, StageGame.totalMissileLoaded);
	}
}
