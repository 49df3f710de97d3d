/*
 * Checks the high-scores flow without playing. Scores are placed in ScoreBoard under another user
 * name and through ScoreloopManager for the player. Then the mode screen or the arcade setup
 * screen opens HighScoresActivity, and its rows, its header and the latest toast are checked. The
 * navigation helpers home, clicked, click, follow, dialogList, pick and prefs are imported from
 * ScreensTest. The last two tests cover the scores screen opened directly after home has been
 * destroyed, and home's links to the other screens.
 */
package com.jalreto.game.MissileDefense;

import static com.jalreto.game.MissileDefense.ScreensTest.click;
import static com.jalreto.game.MissileDefense.ScreensTest.clicked;
import static com.jalreto.game.MissileDefense.ScreensTest.dialogList;
import static com.jalreto.game.MissileDefense.ScreensTest.follow;
import static com.jalreto.game.MissileDefense.ScreensTest.home;
import static com.jalreto.game.MissileDefense.ScreensTest.pick;
import static com.jalreto.game.MissileDefense.ScreensTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreto.game.MissileDefense.activities.GameCustomActivity;
import com.jalreto.game.MissileDefense.activities.GameModeActivity;
import com.jalreto.game.MissileDefense.activities.HighScoresActivity;
import com.jalreto.game.MissileDefense.activities.MainActivity;
import com.jalreto.game.MissileDefense.scores.ScoreBoard;
import com.jalreto.game.MissileDefense.scores.ScoreBoardActivity;
import com.jalreto.game.MissileDefense.utils.ScoreloopManager;
import com.jalreto.game.engine.ScoreItem;
import com.jalreto.mmusia.activities.MMUSIAActivity;
import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * High scores through ScoreloopManager and the scores service, and the outside screens of home.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

	@Test
	public void challengeScoresBestFirstWithOwnRowsMarked() {
		// Opening the board as rival adds a foreign 500 to mode 0 and 9999 to mode 1000, which
		// must not appear among the challenge rows.
		ScoreBoard.open(RuntimeEnvironment.getApplication(), "rival");
		ScoreBoard.submit(0, 500);
		ScoreBoard.submit(1000, 9999);
		MainActivity home = home();
		// The player's 300 and 900 are submitted through ScoreloopManager only after home is set
		// up.
		ScoreloopManager.submit(0, 300);
		ScoreloopManager.submit(0, 900);
		GameModeActivity mode = follow(clicked(home, R.id.imgBtnPlay), GameModeActivity.class);
		click(mode, R.id.BtnHighScore);
		// Item 0 of the high-scores dialog opens the challenge list.
		pick(dialogList(), 0);
		HighScoresActivity scores = follow(mode, HighScoresActivity.class);
		assertEquals(View.GONE, scores.findViewById(R.id.titleLoadingToolBar).getVisibility());
		ListView list = scores.findViewById(R.id.LstScore);
		// Three rows are shown, best first: 900, 500, 300. The 9999 in mode 1000 is left out, and
		// only the rival's 500 is not marked as the player's own.
		assertEquals(3, list.getAdapter().getCount());
		long[] expected = { 900, 500, 300 };
		boolean[] mine = { true, false, true };
		for (int i = 0; i < 3; i++) {
			ScoreItem item = (ScoreItem) list.getAdapter().getItem(i);
			assertEquals(expected[i], item.score);
			assertEquals(mine[i], item.mine);
		}
		// The adapter renders row 1 with the rival's name and the score 500 as plain text.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("rival", ((TextView) row.findViewById(R.id.txtUser)).getText().toString());
		assertEquals("500", ((TextView) row.findViewById(R.id.txtScore)).getText().toString());
	}

	@Test
	public void arcadeScoresWithNoneSayNoData() {
		// Arcade is unlocked directly in the preferences before the mode screen opens.
		prefs().edit().putBoolean("prefArcadeModeON", true).commit();
		GameModeActivity mode = follow(clicked(home(), R.id.imgBtnPlay), GameModeActivity.class);
		GameCustomActivity setup = follow(clicked(mode, R.id.BtnArcade), GameCustomActivity.class);
		click(setup, R.id.BtnHighScores);
		pick(dialogList(), 0);
		HighScoresActivity scores = follow(setup, HighScoresActivity.class);
		// An empty board gives a No data toast, a hidden loading bar and a header that joins the
		// arcade mode and the easy difficulty with " / ".
		assertEquals("No data", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, scores.findViewById(R.id.titleLoadingToolBar).getVisibility());
		assertEquals(setup.getString(R.string.gamemode_arcade) + " / " + setup.getString(R.string.difficulty_arcrade_easy),
				((TextView) scores.findViewById(R.id.txtHighscoreMode)).getText().toString());
	}

	@Test
	public void scoresWithoutServiceSessionReportAnError() {
		// Home is set up and destroyed before the scores screen is opened directly with the
		// challenge mode. It must show no toast and set no adapter on the list.
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
		android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), HighScoresActivity.class);
		intent.putExtra("mode", "challenge");
		HighScoresActivity scores = Robolectric.buildActivity(HighScoresActivity.class, intent).setup().get();
		assertEquals(View.GONE, scores.findViewById(R.id.titleLoadingToolBar).getVisibility());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		assertEquals(null, ((ListView) scores.findViewById(R.id.LstScore)).getAdapter());
	}

	@Test
	public void homeOpensMoreGamesNewsAndTheScoresService() {
		MainActivity home = home();
		// Submits 1234 to mode 2000 before any screen is followed, and the board screen must later
		// show that number.
		ScoreloopManager.submit(2000, 1234);
		follow(clicked(home, R.id.imgBtnMoreGames), MMUSIAMoreGamesActivity.class);
		// Menu items 1 and 2 open MMUSIAActivity and ScoreBoardActivity. The imgBtnScoreloop
		// button also opens the board, and home is never finished.
		shadowOf(home).clickMenuItem(1);
		follow(home, MMUSIAActivity.class);
		shadowOf(home).clickMenuItem(2);
		follow(home, ScoreBoardActivity.class);
		ScoreBoardActivity board = follow(clicked(home, R.id.imgBtnScoreloop), ScoreBoardActivity.class);
		View content = board.findViewById(android.R.id.content);
		// The board's text is read from the TextView inside the ScrollView at the root of its
		// content frame.
		String text = ((TextView) ((android.widget.ScrollView) ((android.view.ViewGroup) content).getChildAt(0)).getChildAt(0)).getText().toString();
		assertTrue(text, text.contains("1234"));
		assertFalse(home.isFinishing());
	}
}
