/*
 * Drives a level 1 challenge game through each parachute bonus, the Nuke button and the city
 * shield, then checks the static StageGame state once enough steps have passed for each effect to
 * show. catchParachute places a parachute with a chosen bonus in the pool and taps it. It also
 * checks that the tap itself fired no missile and spent none. StageGame keeps its state in static
 * fields, so within one test each bonus acts on whatever the earlier bonuses left behind, and the
 * order of the checks matters.
 */
package com.jalreto.game.MissileDefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalreto.game.MissileDefense.engine.items.bonus.Parachute;
import com.jalreto.game.MissileDefense.engine.items.bonus.Parachute.enumBonusType;
import com.jalreto.game.MissileDefense.engine.items.missiles.MissileEnemy;
import com.jalreto.game.MissileDefense.stages.StageGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Parachute bonuses, the Nuke button and the city shield. */
@RunWith(RobolectricTestRunner.class)
public class GameBonusTest extends GamePlayer {

	/**
	 * JUnit 4 runs the superclass Before method freshProcess first, so the game opens with no
	 * saved state. The two steps let the started level run before any bonus is placed.
	 */
	@Before
	public void playing() {
		startChallenge(1);
		go();
		steps(2);
	}

	@Test
	public void tappedParachuteGivesItsBonusAndFiresNoMissile() {
		// The shield check waits 25 steps after the catch rather than reading the state on the tap
		// step.
		catchParachute(enumBonusType.protection);
		steps(25);
		assertTrue(StageGame.isCityShieldActivated());

		// Destroying the middle launcher first gives the repair bonus a target. The launcher must
		// come back standing but with 0 missiles loaded.
		StageGame.launchers.array[1].destroyMe();
		catchParachute(enumBonusType.repair);
		steps(30);
		assertFalse(StageGame.launchers.array[1].isDestroy);
		assertEquals(0, StageGame.launchers.array[1].missileLoaded);

		// The outer launchers' loads are read before the missiles bonus so the checks are
		// relative. With a count of 9, each of the three launchers must end at least 3 higher, and
		// the repaired middle one starts from 0.
		int left = StageGame.launchers.array[0].missileLoaded, right = StageGame.launchers.array[2].missileLoaded;
		Parachute p = catchParachute(enumBonusType.missiles, 9);
		steps(45);
		// Within 45 steps the caught parachute must be disabled in its pool.
		assertFalse(p.enabled);
		assertTrue(StageGame.launchers.array[0].missileLoaded >= left + 3);
		assertTrue(StageGame.launchers.array[1].missileLoaded >= 3);
		assertTrue(StageGame.launchers.array[2].missileLoaded >= right + 3);

		catchParachute(enumBonusType.nuke);
		steps(40);
		assertTrue(StageGame.hasNuke);

		// The first enemy missile in the pool is taken before the slow bonus. One step later its
		// velocityFactor must be exactly 0.3.
		MissileEnemy e = StageGame.missilesEnemies.array[0];
		catchParachute(enumBonusType.missilesEnemySlow);
		steps(1);
		assertEquals(0.3f, e.velocityFactor, 0);

		// Freeze is asserted on the tap step itself. The missile's y must not move for 30 steps,
		// and it must move again once isFreezed clears within the next 150.
		catchParachute(enumBonusType.freeze);
		assertTrue(StageGame.isFreezed);
		float y = e.y;
		steps(30);
		assertEquals(y, e.y, 0);
		steps(150);
		assertFalse(StageGame.isFreezed);
		assertTrue(e.y > y);

		// With isMissileFaster set, the next tap fires a missile that takes the last used slot of
		// the missiles pool, and its velocity must be 2.
		catchParachute(enumBonusType.missileFaster);
		assertTrue(StageGame.isMissileFaster);
		tap(100, 200);
		assertEquals(2f, StageGame.missiles.array[StageGame.missiles.total - 1].velocity, 0);
	}

	@Test
	public void nukeButtonFiresAHeldNukeThatClearsTheBoard() {
		// Tapping at 360, 20 while no nuke is held shows the not-available text and fires nothing.
		tap(360, 20);
		assertNotNull(StageGame.nukeNotLoadedText);
		assertTrue(shown().contains(string(R.string.bonus_nuke_not_available)));
		assertEquals(0, StageGame.missiles.total);

		StageGame.enableNuke(); // as a caught nuke does
		// Waits until two enemy missiles exist so the nuke has several targets. The kill count and
		// score are then sampled for the relative checks below.
		while (StageGame.missilesEnemies.total < 2)
			steps(1);
		int destroyed = StageGame.missileDestroyedInLevelCount, score = StageGame.ScoreLevel;
		tap(360, 20);
		assertFalse(StageGame.hasNuke);
		assertNotNull(StageGame.nukeMissile);
		// Steps until the nuke explosion exists and its animation index reaches 5. The cap of 100
		// steps makes a missing explosion fail the asserts instead of looping forever.
		for (int n = 0; n < 100 && (StageGame.nukeExplosion == null || StageGame.nukeExplosion.animationIdx < 5); n++)
			steps(1);
		// Every enemy missile in the pool must be disabled, at least two more kills must be
		// counted, and the level score must rise.
		for (int i = 0; i < StageGame.missilesEnemies.total; i++)
			assertFalse(StageGame.missilesEnemies.array[i].enabled);
		assertTrue(StageGame.missileDestroyedInLevelCount >= destroyed + 2);
		assertTrue(StageGame.ScoreLevel > score);
	}

	@Test
	public void shieldTakesOneHit() {
		StageGame.activateCityShield(); // as a caught shield does
		steps(25);
		assertTrue(StageGame.isCityShieldActivated());
		StageGame.launchEnemyMissileCustom(136, 100, 136, 320, 3f); // at the building in slot 3
		// The first hit is absorbed: after 80 steps cityShield is null and the building at array
		// index 1 still stands. The identical second shot then destroys it.
		steps(80);
		assertNull(StageGame.cityShield);
		assertFalse(StageGame.buildings.array[1].isDestroy);
		StageGame.launchEnemyMissileCustom(136, 100, 136, 320, 3f);
		steps(80);
		assertTrue(StageGame.buildings.array[1].isDestroy);
	}

	/** A parachute comes down carrying the bonus; the player taps it. */
	private Parachute catchParachute(enumBonusType type, int... missiles) {
		// allocate takes a parachute from the pool. The optional missiles argument sets
		// missilesBonusCount only when it is given.
		Parachute p = StageGame.parachutes.allocate();
		p.bonusType = type;
		if (missiles.length > 0)
			p.missilesBonusCount = missiles[0];
		p.y = 150;
		// The fired and loaded totals are read before the tap, so the asserts below show that
		// catching a parachute neither fires a missile nor uses one.
		int fired = StageGame.missiles.total, loaded = StageGame.totalMissileLoaded;
		tap(p.x + 8, p.y + 9);
		// displayParachute must already be false on the single step that tap runs.
		assertFalse(p.displayParachute);
		assertEquals(fired, StageGame.missiles.total);
		assertEquals(loaded, StageGame.totalMissileLoaded);
		return p;
	}
}
