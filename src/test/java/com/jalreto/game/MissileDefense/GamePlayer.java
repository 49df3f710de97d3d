/*
 * Base class for the game tests. It reaches the game the way a user does, through MainActivity,
 * GameModeActivity and then SelectLevelActivity or GameCustomActivity, and keeps the GameActivity
 * controller in game. Time moves only through steps, which idles the main looper 33 ms at a time
 * and counts steps in clock. tap turns a point on the 480 x 320 buffer into view pixels and then
 * runs a step. defend and aim act as a simple player: they lead each falling enemy missile or
 * bomb, and they use clock to avoid tapping the same target again too soon.
 */
package com.jalreto.game.MissileDefense;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalreto.game.MissileDefense.activities.GameActivity;
import com.jalreto.game.MissileDefense.activities.GameCustomActivity;
import com.jalreto.game.MissileDefense.activities.GameModeActivity;
import com.jalreto.game.MissileDefense.activities.MainActivity;
import com.jalreto.game.MissileDefense.activities.SelectLevelActivity;
import com.jalreto.game.MissileDefense.engine.items.missiles.MissileEnemy;
import com.jalreto.game.MissileDefense.engine.items.ufos.PlaneBomb;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.MissileDefense.utils.cache.LevelsStateCache;
import com.jalreto.game.engine.Screen;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays the game as a user: opens it through the app's screens, advances the main looper one game
 * step (33 ms) at a time, and taps the game view or presses keys on the game activity.
 */
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
abstract class GamePlayer {

	/**
	 * The levels the level list offers, in row order. The level passed to startChallenge must be
	 * one of these values; any other runs the search past the end of the array and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static final int[] SELECTABLE = { 1, 5, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100 };

	/**
	 * Controller of the current GameActivity, set by launchGame. Subclasses use it to reach the
	 * activity and drive its lifecycle.
	 */
	ActivityController<GameActivity> game;
	/**
	 * The step number of the last tap at each target, keyed by the target's identity hash and its
	 * destination point.
	 */
	private final Map<String, Long> aimed = new HashMap<String, Long>();
	/**
	 * A static step counter shared by every test instance. It only increases, and aim measures the
	 * time since a shot against it.
	 */
	private static long clock;

	/** A fresh process: nothing saved in memory, no game alive; the host plays every track, as a device does. */
	@Before
	public void freshProcess() {
		// Every media source reports a 60000 ms duration and no preparation delay, so the shadowed
		// players can prepare and play their tracks.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// The saved level state and the static flags App.running and StageGame.resumeGame are
		// reset here by hand for each test.
		LevelsStateCache.deleteState(RuntimeEnvironment.getApplication());
		App.running = false;
		StageGame.resumeGame = false;
	}

	/** Runs n game steps. */
	static void steps(int n) {
		for (int i = 0; i < n; i++, clock++) {
			// Screen is cleared before each step, so shown and Screen.bitmaps report only what
			// that step drew.
			Screen.clear();
			// Idling 33 ms runs every main-looper task due within that time, which counts as one
			// game step. With n of 0, nothing runs.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
		}
	}

	/** Opens the app from the launcher and taps Play. */
	GameModeActivity openModeScreen() {
		// Sets up the home activity and then sets up whichever activity its Play button started.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.imgBtnPlay).performClick();
		return Robolectric.buildActivity(GameModeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/** Mode screen, Challenge, the level in the level list, then the game starts. */
	void startChallenge(int level) {
		GameModeActivity m = openModeScreen();
		m.findViewById(R.id.BtnChallenge).performClick();
		Intent select = shadowOf(m).getNextStartedActivity();
		assertEquals(SelectLevelActivity.class.getName(), select.getComponent().getClassName());
		SelectLevelActivity s = Robolectric.buildActivity(SelectLevelActivity.class, select).setup().get();
		ListView roller = s.findViewById(R.id.roller1);
		// Rows count from 1: level 1 is row 1 and level 10 is row 3. The row number is also passed
		// as the position and the id.
		int row = 1;
		while (SELECTABLE[row - 1] != level)
			row++;
		roller.performItemClick(null, row, row);
		// The level list's result code is handed back to the mode screen, and the intent it then
		// starts must open GameActivity.
		shadowOf(m).receiveResult(select, shadowOf(s).getResultCode(), null);
		launchGame(shadowOf(m).getNextStartedActivity());
	}

	/** Mode screen, Arcade (unlocked), then the difficulty button on the arcade setup screen. */
	void startArcade(int difficultyButton) {
		// Arcade is unlocked by saving the preference before the mode screen is built.
		modPreferences.prefArcadeModeON = true;
		modPreferences.savePreferences(RuntimeEnvironment.getApplication());
		GameModeActivity m = openModeScreen();
		m.findViewById(R.id.BtnArcade).performClick();
		GameCustomActivity c = Robolectric.buildActivity(GameCustomActivity.class,
				shadowOf(m).getNextStartedActivity()).setup().get();
		c.findViewById(difficultyButton).performClick();
		launchGame(shadowOf(c).getNextStartedActivity());
	}

	/** Answers the mode screen's offer to resume the saved game with the dialog button. */
	static void answer(int button) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(string(R.string.askResumePreviousGame), shadowOf(d).getTitle().toString());
		d.getButton(button).performClick();
		steps(1);
	}

	void launchGame(Intent intent) {
		assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
		// setup runs the game activity through create, start and resume. One step then lets the
		// game loop run once.
		game = Robolectric.buildActivity(GameActivity.class, intent).setup();
		steps(1);
	}

	View gameView() {
		// The game view is the first child of the first child of the content frame, so this
		// depends on that layout nesting.
		ViewGroup content = game.get().findViewById(android.R.id.content);
		return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	/** A finger down on the game view at buffer point x,y (of 480 x 320), then the step that sees it. */
	void tap(float x, float y) {
		View v = gameView();
		long now = SystemClock.uptimeMillis();
		// Buffer points are scaled by the view's size over 480 x 320. On a view 960 pixels wide, x
		// 100 becomes 200.
		MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x * v.getWidth() / 480f,
				y * v.getHeight() / 320f, 0);
		v.dispatchTouchEvent(e);
		// The event is recycled once dispatched, and the following step is where the game handles
		// the touch.
		e.recycle();
		steps(1);
	}

	/** Waits for a sliding panel to come to rest, taps its button (top-left x,y) and lets it leave. */
	void panelButton(int x, int y) {
		steps(20);
		// The tap lands 75 to the right of and 25 below the button's top-left corner.
		tap(x + 75, y + 25);
		steps(20);
	}

	/** Texts the last step drew on the game screen (legacy graphics). */
	static String shown() {
		return Screen.texts();
	}

	static String string(int id, Object... args) {
		return String.format(RuntimeEnvironment.getApplication().getString(id), args);
	}

	/** Defends until the level ends or the game is over (at most n steps). */
	void playLevel(int n) {
		// Each defend call runs exactly one step, either through tap or through steps(1). The loop
		// therefore runs at most n steps and stops early when the level finishes or the game is
		// over.
		while (StageGame.LayoutLevelChallengeFinished == null && !StageGame.isGameOver && n-- > 0)
			defend();
	}

	/** Taps Go on the Ready panel and runs until the level has started. */
	void go() {
		// Remembers the current level object, the challenge level if set and the arcade level
		// otherwise. After 20 steps for the panel and the tap on Go, it waits up to 40 steps for
		// that reference to change.
		Object before = StageGame.CurrentLevelChallenge != null ? StageGame.CurrentLevelChallenge : StageGame.CurrentLevelArcade;
		steps(20);
		tap(375, 235);
		for (int n = 0; n < 40 && before == (StageGame.CurrentLevelChallenge != null ? StageGame.CurrentLevelChallenge
				: StageGame.CurrentLevelArcade); n++)
			steps(1);
	}

	void backKey() {
		// The down and up events are both sent, as a real key press does.
		game.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.get().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * One step of a player defending the city: taps ahead of one falling enemy missile or bomb
	 * not shot at yet, then runs the step.
	 */
	void defend() {
		// Enemy missiles are tried before bombs, and the first one that aim accepts ends the step,
		// so there is at most one tap per step.
		for (int i = 0; i < StageGame.missilesEnemies.total; i++) {
			MissileEnemy m = StageGame.missilesEnemies.array[i];
			if (m.enabled && aim(m, m.x, m.y, m.xToGo, m.yToGo, m.velocity * m.velocityFactor))
				return;
		}
		for (int i = 0; i < StageGame.bombs.total; i++) {
			PlaneBomb b = StageGame.bombs.array[i];
			if (b.enabled && aim(b, b.x, b.y, b.xToGo, b.yToGo, b.velocity * b.velocityFactor))
				return;
		}
		steps(1);
	}

	private boolean aim(Object o, float x, float y, float tx, float ty, float v) {
		// A target is keyed by its identity and its destination. An object reused from the pool
		// with a new path therefore counts as a new target.
		String key = System.identityHashCode(o) + ":" + tx + ":" + ty;
		Long last = aimed.get(key);
		// No shot is taken at a target above y 60, at a target tapped within the last 60 steps, or
		// when no missile is loaded.
		if (y < 60 || (last != null && clock - last < 60) || StageGame.totalMissileLoaded == 0)
			return false;
		// Three rounds refine the meeting point. Each round picks the launcher at x 40, 240 or 440
		// and y 280 that is nearest by x, takes a flight time of distance / 5 + 7 capped by the
		// target's remaining d / v, and moves the target along its path by that time. For example,
		// a target at 240, 100 gives 180 / 5 + 7 = 43.
		float dx = tx - x, dy = ty - y, d = (float) Math.sqrt(dx * dx + dy * dy);
		float px = x, py = y;
		for (int k = 0; k < 3; k++) {
			float lx = px < 140 ? 40 : px < 340 ? 240 : 440;
			float t = Math.min((float) Math.hypot(px - lx, py - 280) / 5 + 7, d / v);
			px = x + dx / d * v * t;
			py = y + dy / d * v * t;
		}
		aimed.put(key, clock);
		// The tap's y is kept at 45 or more, below the title bar, where a tap at y 30 fires
		// nothing.
		tap(px, Math.max(py, 45));
		return true;
	}
}
