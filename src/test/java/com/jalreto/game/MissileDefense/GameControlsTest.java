/*
 * Checks the controls around a running level: the pause button and its panel, the music button,
 * the Back key's quit dialog, the options menu's quit item, and the activity being stopped and
 * brought back. The Before method leaves level 1 under way with an enabled enemy missile. Each
 * test samples that missile's y before and after some steps to tell a halted game from a running
 * one. answerQuit finds the latest alert dialog, checks by its title that it is the quit dialog,
 * clicks the given button and runs one step.
 */
package com.jalreto.game.MissileDefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.jalreto.game.MissileDefense.engine.items.missiles.MissileEnemy;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Pause, music, Back, the in-game menu, and leaving the app during a game. */
@RunWith(RobolectricTestRunner.class)
public class GameControlsTest extends GamePlayer {

	/**
	 * The first enemy missile in the pool, used only to see whether the game is moving.
	 */
	private MissileEnemy enemy;

	/** A level 1 game under way, with an enemy missile falling. */
	@Before
	public void playing() {
		startChallenge(1);
		go();
		// Thirty steps after Go put the first enemy missile in flight before any test begins.
		steps(30);
		enemy = StageGame.missilesEnemies.array[0];
		assertTrue(enemy.enabled);
	}

	@Test
	public void pauseButtonShowsPanelThatResumesOrQuits() {
		// Tapping at 460, 20 pauses the game. The panel text needs 20 steps to appear, and the
		// missile's y must not change over the 30 steps after that.
		tap(460, 20);
		assertTrue(StageGame.paused);
		steps(20);
		assertTrue(shown().contains(string(R.string.game_paused)));
		float y = enemy.y;
		steps(30);
		assertEquals(y, enemy.y, 0);

		tap(240, 125); // Resume
		steps(20);
		// Resume clears both paused and the paused layout, and the missile falls again within 5
		// steps.
		assertFalse(StageGame.paused);
		assertNull(StageGame.LayoutGamePaused);
		steps(5);
		assertTrue(enemy.y > y);

		tap(460, 20);
		steps(20);
		tap(240, 185); // Quit
		answerQuit(DialogInterface.BUTTON_POSITIVE);
		// Yes on the quit dialog finishes the game activity and clears App.running.
		assertTrue(game.get().isFinishing());
		assertFalse(App.running);
	}

	@Test
	public void musicButtonTogglesChangesIconAndIsStored() {
		// Music is on at the start. The tap at 400, 20 turns it off, stops the track, stores
		// prefMusic as false, and on the next step the sound-off icon is drawn; a second tap
		// reverses each part. Each preference read defaults to the opposite of the expected value,
		// so a missing key fails the assert.
		assertTrue(StageGame.gameZic.isPlaying());
		tap(400, 20);
		assertFalse(StageGame.musicOn);
		assertFalse(StageGame.gameZic != null && StageGame.gameZic.isPlaying());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("prefMusic", true));
		steps(1);
		assertTrue(Screen.bitmaps().contains("drawable/iphonebuttonsoundoff "));
		tap(400, 20);
		assertTrue(StageGame.musicOn);
		assertTrue(StageGame.gameZic.isPlaying());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("prefMusic", false));
		steps(1);
		assertTrue(Screen.bitmaps().contains("drawable/iphonebuttonsoundon "));
	}

	@Test
	public void backAsksToQuitNoPlaysOnYesLeaves() {
		// onKeyDown must consume Back. One step later the game is paused while the quit dialog is
		// up.
		assertTrue(game.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		steps(1);
		assertTrue(StageGame.paused);
		float y = enemy.y;
		// No resumes play without finishing the activity, and the missile moves again within 5
		// steps.
		answerQuit(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(StageGame.paused);
		steps(5);
		assertTrue(enemy.y > y);
		assertFalse(game.get().isFinishing());

		// backKey sends both the down and the up event. Yes then finishes the activity.
		backKey();
		steps(1);
		answerQuit(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.get().isFinishing());
		assertFalse(App.running);
	}

	@Test
	public void menuQuitEndsTheGame() {
		// Menu item 0 finishes the activity. App.running is checked only after the activity has
		// been paused, stopped and destroyed.
		assertTrue(shadowOf(game.get()).clickMenuItem(0));
		assertTrue(game.get().isFinishing());
		game.pause().stop().destroy();
		assertFalse(App.running);
	}

	@Test
	public void leavingTheAppPausesTheGameAndComingBackResumesIt() {
		// Stopping the activity must halt the game: Game.tick and the missile's y stay the same
		// for 60 steps, and the paused layout is set. Restarting and resuming makes the tick
		// advance and the missile fall again, with the paused layout removed and no tap needed.
		game.pause().stop();
		long tick = Game.tick;
		float y = enemy.y;
		steps(60);
		assertEquals(tick, Game.tick);
		assertEquals(y, enemy.y, 0);
		assertNotNull(StageGame.LayoutGamePaused);

		game.restart().resume();
		steps(10);
		assertNotEquals(tick, Game.tick);
		assertTrue(enemy.y > y);
		assertNull(StageGame.LayoutGamePaused);
	}

	private static void answerQuit(int button) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(string(R.string.quit_the_game), shadowOf(d).getTitle().toString());
		d.getButton(button).performClick();
		steps(1);
	}
}
