/*
 * Drives the app's menu screens under Robolectric the way a user would: each test starts the home
 * activity, clicks views or picks list rows, and follows the Intent a click recorded into a newly
 * built activity. After every click the main looper is idled, so posted work, dialogs and toasts
 * have happened before the asserts run. Screens pass state to each other through the default
 * SharedPreferences and through static fields of StageGame and modPreferences, and the tests read
 * these back. Dialogs are found through ShadowAlertDialog, which keeps the latest one until
 * reset(), so a test that expects no dialog resets it first.
 */
package com.jalreto.game.MissileDefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Gallery;
import android.widget.ListView;

import com.jalreto.game.MissileDefense.activities.GameActivity;
import com.jalreto.game.MissileDefense.activities.GameCustomActivity;
import com.jalreto.game.MissileDefense.activities.GameModeActivity;
import com.jalreto.game.MissileDefense.activities.HighScoresActivity;
import com.jalreto.game.MissileDefense.activities.MainActivity;
import com.jalreto.game.MissileDefense.activities.PreferencesActivity;
import com.jalreto.game.MissileDefense.activities.SelectLevelActivity;
import com.jalreto.game.MissileDefense.engine.Enums;
import com.jalreto.game.MissileDefense.stages.StageGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The screens around the game, each reached from the launcher as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Every screen reads and writes this one default preferences file of the application, so tests
	 * seed values and check results through it.
	 */
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Runs the tasks already due on the main looper, so anything a click or lifecycle step posted
	 * has run before the next assert.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static MainActivity home() {
		// setup() takes the activity through create, start, resume and visible. Each call builds a
		// new instance, which is how the tests simulate a fresh launch of the app.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The About dialog and the rate prompt appear only after this idle, so callers can then
		// look for them.
		idle();
		return home;
	}

	/** Starts the activity that the last click asked for, as Android would. */
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		// getNextStartedActivity consumes the intent, so a started activity can be followed only
		// once; tests that need the intent again take it with peekNextStartedActivity first.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Checks the target class before building it, so a click that went to another screen fails
		// here on the class name.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Building the activity with the recorded intent hands it the extras the caller put in.
		T next = Robolectric.buildActivity(expected, intent).setup().get();
		idle();
		return next;
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	static void pick(ListView list, int position) {
		// performItemClick needs a row view, so the adapter builds a fresh one; the position also
		// serves as the row id argument.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	static ListView dialogList() {
		// The view the shadow reports for the latest dialog is cast to ListView, so this works
		// only while that dialog is a list chooser.
		return (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
	}

	@Test
	public void homeCountsLaunchAndOpensItsScreens() {
		MainActivity home = home();
		// Creating MainActivity counts one launch in prefStartCount.
		assertEquals(1, prefs().getInt("prefStartCount", 0));
		click(home, R.id.imgBtnPlay);
		// Only the intent is checked here; the started screen is not built.
		assertEquals(GameModeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		click(home, R.id.imgBtnOptions);
		assertEquals(PreferencesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		click(home, R.id.imgBtnFB);
		Intent social = shadowOf(home).getNextStartedActivity();
		// The social button opens a web page through ACTION_VIEW, with the URL as the intent's
		// data.
		assertEquals(Intent.ACTION_VIEW, social.getAction());
		assertEquals("http://social.novagames.example/", social.getDataString());
		// clickMenuItem takes a menu item id; the item with id 3 finishes the home screen.
		shadowOf(home).clickMenuItem(3);
		assertTrue(home.isFinishing());
		home();
		// The count lives in preferences, so a new instance after finish raises it from 1 to 2.
		assertEquals(2, prefs().getInt("prefStartCount", 0));
	}

	@Test
	public void aboutShowsFromMenuAndAfterAVersionChangeOnly() {
		MainActivity first = home();
		// With no stored LastVersion, the first launch only records the current version, 1.0;
		// About shows on launch only when a stored version differs.
		assertNull("no About on the first use", ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("1.0", prefs().getString("LastVersion", ""));
		// The menu item with id 0 opens About on demand.
		shadowOf(first).clickMenuItem(0);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(first.getString(R.string.about_title), shadowOf(about).getTitle().toString());
		about.dismiss();
		// Clears the latest-dialog record, so the null check below sees only dialogs from the next
		// launch.
		ShadowAlertDialog.reset();
		home();
		assertNull("same version: no About", ShadowAlertDialog.getLatestAlertDialog());
		// A stored older version, 0.9 here, makes the next launch show About and write 1.0 back.
		prefs().edit().putString("LastVersion", "0.9").commit();
		home();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("1.0", prefs().getString("LastVersion", ""));
	}

	@Test
	public void ratePromptYesOpensTheMarketAndStopsAsking() {
		// Ten games makes the rate prompt due, and LastVersion is preset to 1.0 so that no About
		// dialog is shown and taken as the latest dialog.
		prefs().edit().putInt("prefGameCount", 10).putString("LastVersion", "1.0").commit();
		MainActivity home = home();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The prompt uses a custom layout, so its buttons are found by id inside the dialog.
		ask.findViewById(R.id.btnAskYes).performClick();
		idle();
		// Yes opens the store page of the app's own package through a market: URI and sets the
		// never-ask flag.
		assertEquals("market://details?id=com.jalreto.game.MissileDefense", shadowOf(home).getNextStartedActivity().getDataString());
		assertTrue(prefs().getBoolean("prefAsk4RateNeverAskAgain", false));
		// Twenty games would make the prompt due again, but with the flag set none appears.
		prefs().edit().putInt("prefGameCount", 20).commit();
		ShadowAlertDialog.reset();
		home();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void ratePromptYesWithoutMarketShowsToast() {
		// With checkActivities(true), startActivity throws when no activity resolves the intent,
		// as on a device with no store app. The app handles this by showing the market_not_found
		// toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		prefs().edit().putInt("prefGameCount", 10).putString("LastVersion", "1.0").commit();
		MainActivity home = home();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnAskYes).performClick();
		idle();
		assertEquals(home.getString(R.string.market_not_found), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ratePromptNoAsksAtNextTierUnlessNeverAgain() {
		prefs().edit().putInt("prefGameCount", 10).putString("LastVersion", "1.0").commit();
		home();
		// No without the check box leaves the prompt to come back, but only once the game count
		// reaches the next step.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnAskNo).performClick();
		ShadowAlertDialog.reset();
		// Still ten games, so no prompt appears.
		home();
		assertNull("same tier: not asked again", ShadowAlertDialog.getLatestAlertDialog());
		// Twenty games is the next step, so the prompt shows again.
		prefs().edit().putInt("prefGameCount", 20).commit();
		home();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("next tier: asked again", ask);
		// Ticking chkNeverAskAgain before No makes the refusal last, which is checked at thirty
		// games.
		ask.findViewById(R.id.chkNeverAskAgain).performClick();
		ask.findViewById(R.id.btnAskNo).performClick();
		ShadowAlertDialog.reset();
		prefs().edit().putInt("prefGameCount", 30).commit();
		home();
		assertNull("never ask again", ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Looks a row up by preference key instead of by fixed index. Items that are not Preference
	 * objects are skipped, and a key that is not found fails the test with the key as message.
	 */
	static int position(ListView list, String key) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof android.preference.Preference && key.equals(((android.preference.Preference) item).getKey())) {
				return i;
			}
		}
		throw new AssertionError(key);
	}

	@Test
	public void settingsStoreMusicAndOfferMarketAndChangelog() {
		MainActivity home = home();
		click(home, R.id.imgBtnOptions);
		Intent intent = shadowOf(home).getNextStartedActivity();
		// The controller is kept, not just the activity, so the test can drive pause and stop
		// later.
		ActivityController<PreferencesActivity> settings = Robolectric.buildActivity(PreferencesActivity.class, intent).setup();
		// The preferences are listed in the standard android.R.id.list ListView.
		ListView list = settings.get().findViewById(android.R.id.list);
		// Clicking the prefMusic row toggles its check box, so a stored value of true, which is
		// the default, becomes false.
		pick(list, position(list, "prefMusic"));
		assertFalse(prefs().getBoolean("prefMusic", true));
		// The stored value is copied into modPreferences.prefMusic only when the screen stops, so
		// the field still holds true here.
		assertTrue("read back only when the screen stops", modPreferences.prefMusic);
		// From here on, an intent that no activity resolves throws, so the market row falls back
		// to its toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		pick(list, position(list, "market"));
		assertEquals(home.getString(R.string.market_not_found), ShadowToast.getTextOfLatestToast());
		// The changelog row opens the same dialog as About, recognised here by its title.
		pick(list, position(list, "changelog"));
		assertEquals(home.getString(R.string.about_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Pause then stop is where the music flag gets read back from preferences.
		settings.pause().stop();
		assertFalse(modPreferences.prefMusic);
	}

	@Test
	public void modeScreenArcadeLockAndChallenge() {
		// home, click and follow fit in one line because clicked() returns the activity it
		// clicked.
		GameModeActivity mode = follow(clicked(home(), R.id.imgBtnPlay), GameModeActivity.class);
		// Arcade stays locked while prefArcadeModeON is unset: the click shows the unlock rule
		// toast and starts nothing.
		click(mode, R.id.BtnArcade);
		assertEquals(mode.getString(R.string.gamemode_arcade_unlock_rule), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(mode).getNextStartedActivity());
		// Challenge has no lock and leads to level selection.
		click(mode, R.id.BtnChallenge);
		assertEquals(SelectLevelActivity.class.getName(), shadowOf(mode).getNextStartedActivity().getComponent().getClassName());

		// After the flag is set, a new home and mode screen are built; arcade then opens the
		// custom setup screen and sets StageGame.gameMode to arcade.
		prefs().edit().putBoolean("prefArcadeModeON", true).commit();
		mode = follow(clicked(home(), R.id.imgBtnPlay), GameModeActivity.class);
		click(mode, R.id.BtnArcade);
		assertEquals(GameCustomActivity.class.getName(), shadowOf(mode).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Enums.enumGameMode.arcade, StageGame.gameMode);
	}

	static Activity clicked(Activity a, int id) {
		click(a, id);
		return a;
	}

	@Test
	public void modeScreenHighScorePickers() {
		GameModeActivity mode = follow(clicked(home(), R.id.imgBtnPlay), GameModeActivity.class);
		// BtnHighScore opens a list dialog of modes; row 0 goes straight to HighScoresActivity
		// with mode set to challenge.
		click(mode, R.id.BtnHighScore);
		pick(dialogList(), 0);
		Intent challenge = shadowOf(mode).getNextStartedActivity();
		assertEquals(HighScoresActivity.class.getName(), challenge.getComponent().getClassName());
		assertEquals("challenge", challenge.getStringExtra("mode"));
		click(mode, R.id.BtnHighScore);
		// Row 1 opens a second list, of difficulties, and dialogList() then reads that newest
		// dialog; its row 2 gives hard together with mode arcade.
		pick(dialogList(), 1);
		pick(dialogList(), 2);
		Intent arcade = shadowOf(mode).getNextStartedActivity();
		assertEquals("arcade", arcade.getStringExtra("mode"));
		assertEquals("hard", arcade.getStringExtra("difficulty"));
	}

	@Test
	public void levelSelectionLocksReturnsTheLevelAndStartsIt() {
		GameModeActivity mode = follow(clicked(home(), R.id.imgBtnPlay), GameModeActivity.class);
		click(mode, R.id.BtnChallenge);
		// Peeking leaves the intent queued for follow(), while keeping it to route the result back
		// later.
		Intent pickIntent = shadowOf(mode).peekNextStartedActivity();
		SelectLevelActivity select = follow(mode, SelectLevelActivity.class);
		ListView roller = select.findViewById(R.id.roller1);
		// Row 2 is locked: the toast is the unlock rule formatted with 5, and the screen stays
		// open.
		pick(roller, 2);
		assertEquals(String.format(select.getString(R.string.level_challenge_unlock_rule), 5), ShadowToast.getTextOfLatestToast());
		assertFalse(select.isFinishing());
		pick(roller, 1);
		// Row 1 is open, and the screen finishes only after a delay, so the looper's fake clock is
		// moved on one second before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(select.isFinishing());
		// The choice comes back as the result code; row 1 gives code 1.
		assertEquals(1, shadowOf(select).getResultCode());

		// Results of separately built activities are not passed on by Robolectric, so
		// receiveResult hands code 1 to the mode screen, which then starts GameActivity.
		shadowOf(mode).receiveResult(pickIntent, 1, null);
		idle();
		assertEquals(GameActivity.class.getName(), shadowOf(mode).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Enums.enumGameMode.challenge, StageGame.gameMode);
		// Code 1 becomes level index 0, one less than the code, and starting the game counts one
		// game.
		assertEquals(0, StageGame.ForceCurrentLevelChallengeIndex);
		assertEquals(1, prefs().getInt("prefGameCount", 0));
	}

	@Test
	public void levelSelectionBackReturnsNothing() {
		GameModeActivity mode = follow(clicked(home(), R.id.imgBtnPlay), GameModeActivity.class);
		click(mode, R.id.BtnChallenge);
		Intent pickIntent = shadowOf(mode).peekNextStartedActivity();
		SelectLevelActivity select = follow(mode, SelectLevelActivity.class);
		// Back is sent straight to onKeyDown, and the screen finishes after the same one-second
		// idle.
		select.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(select.isFinishing());
		// Whatever result code back leaves is forwarded, and the mode screen must then start
		// nothing.
		shadowOf(mode).receiveResult(pickIntent, shadowOf(select).getResultCode(), null);
		assertNull(shadowOf(mode).getNextStartedActivity());
	}

	@Test
	public void arcadeSetupStartsTheGameWithBackgroundAndDifficulty() {
		prefs().edit().putBoolean("prefArcadeModeON", true).commit();
		GameModeActivity mode = follow(clicked(home(), R.id.imgBtnPlay), GameModeActivity.class);
		GameCustomActivity setup = follow(clicked(mode, R.id.BtnArcade), GameCustomActivity.class);
		Gallery gallery = setup.findViewById(R.id.GalleryMaps);
		// Six map backgrounds are offered.
		assertEquals(6, gallery.getAdapter().getCount());
		// Each difficulty button reads the gallery selection when clicked: position 3 gives
		// egypte, and position 0 gives mountains.
		gallery.setSelection(3);
		click(setup, R.id.BtnHard);
		// A difficulty button starts GameActivity at once, after setting StageGame.gameDifficulty
		// and selectedBackground.
		assertEquals(GameActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Enums.enumGameDifficulty.hard, StageGame.gameDifficulty);
		assertEquals(Enums.enumBackground.egypte, StageGame.selectedBackground);
		gallery.setSelection(0);
		click(setup, R.id.BtnEasy);
		assertEquals(Enums.enumGameDifficulty.easy, StageGame.gameDifficulty);
		assertEquals(Enums.enumBackground.mountains, StageGame.selectedBackground);
		click(setup, R.id.BtnNormal);
		assertEquals(Enums.enumGameDifficulty.normal, StageGame.gameDifficulty);
		// The same setup screen started three games, one per difficulty click, so prefGameCount is
		// 3.
		assertEquals(3, prefs().getInt("prefGameCount", 0));
	}
}
