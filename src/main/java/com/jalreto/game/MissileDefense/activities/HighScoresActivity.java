/*
 * Shows the best scores for the game mode, and for arcade also the difficulty, named in the
 * launching intent's extras. onCreate sets the language font on the labels and writes a heading
 * from those extras. It turns the choice into a leaderboard mode number and starts a
 * ScoreloopManager.HighScoreRetreiver with this activity as its listener. Each of the callbacks
 * onData, onNoData and onError hides the loading bar, and onData also fills the score list.
 */
package com.jalreto.game.MissileDefense.activities;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.activities.adapters.ScoreloopScoresAdapter;
import com.jalreto.game.MissileDefense.engine.Enums;
import com.jalreto.game.MissileDefense.modCommon;
import com.jalreto.game.MissileDefense.utils.ScoreloopManager;
import com.jalreto.game.engine.ScoreItem;

import java.util.EventListener;

public class HighScoresActivity extends Activity implements View.OnClickListener, EventListener, ScoreloopManager.OnActionListener {
	private Typeface tf;
	private TextView txtHighscoreMode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.frm_highscores);
		tf = modCommon.getTypeFace(this, getString(R.string.gfxlang));

		modCommon.useDpi(this);
		
		txtHighscoreMode = (TextView) findViewById(R.id.txtHighscoreMode);
		
		txtHighscoreMode.setTypeface(tf);
		((TextView) findViewById(R.id.txtHighScore)).setTypeface(tf);
		((TextView) findViewById(R.id.txtHighscoreModeLoading)).setTypeface(tf);
		
		Bundle extras = this.getIntent().getExtras();
		// Both the extras bundle and its "mode" string must be present and name an enum constant,
		// otherwise valueOf or getString throws before anything is shown.
		Enums.enumGameMode mode = Enums.enumGameMode.valueOf(extras.getString("mode"));
		// Only the arcade branch computes a mode number, so challenge keeps 0 and asks for
		// leaderboard mode 0.
		int scoreloopmode = 0;

		switch (mode) {
			case arcade:
				Enums.enumGameDifficulty difficulty = Enums.enumGameDifficulty.valueOf(extras.getString("difficulty"));
				// A difficulty outside these three cases leaves the heading at its layout text,
				// but the mode number is still computed from it.
				switch (difficulty) {
					case easy:
						txtHighscoreMode.setText(getString(R.string.gamemode_arcade) + " / " + getString(R.string.difficulty_arcrade_easy));
						break;
					case hard:
						txtHighscoreMode.setText(getString(R.string.gamemode_arcade) + " / " + getString(R.string.difficulty_arcrade_hard));
						break;
					case normal:
						txtHighscoreMode.setText(getString(R.string.gamemode_arcade) + " / " + getString(R.string.difficulty_arcrade_normal));
						break;
				}
				scoreloopmode = modCommon.getGameMode4ScoreLoop(mode, difficulty);
				break;
			case challenge:
				txtHighscoreMode.setText(getString(R.string.gamemode_challenge));
				break;
		}
		
		try  {
			// This activity is the listener for the result. If construction or retrieval throws,
			// onError hides the loading bar.
			ScoreloopManager.HighScoreRetreiver bestScores = new ScoreloopManager.HighScoreRetreiver(scoreloopmode, 100, this);
			bestScores.retreive();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			onError(null, e);
		}
	}
	@Override
	public void onClick(View v) {
		// No view id is matched, so every click falls to default and is ignored.
		switch(v.getId()) {
			default :
				break;
		}
	}
	@Override
	public void onNoData(Object sender) {
	 
		Toast.makeText(this, "No data", Toast.LENGTH_LONG).show();
		findViewById(R.id.titleLoadingToolBar).setVisibility(View.GONE);
		
	}
	@Override
	public void onData(Object sender, ScoreItem[] data) {
		
		// The bar is hidden first, so a failure while building the list still leaves the loading
		// indicator gone.
		findViewById(R.id.titleLoadingToolBar).setVisibility(View.GONE);
		Log.d("Scoreloop", "Yeah, scoreloop seems to work...");
		ListView lst=(ListView)findViewById(R.id.LstScore);
		// A new adapter is made on each callback, replacing any earlier list contents.
		ScoreloopScoresAdapter adp = new ScoreloopScoresAdapter(this);
		adp.setData(data);
		lst.setAdapter(adp);
	}
	@Override
	public void onError(Object sender, Exception exception) {
		findViewById(R.id.titleLoadingToolBar).setVisibility(View.GONE);
		Log.d("Scoreloop", "OMG Scoreloop don't work !!!!! : " + exception.getMessage());		
	}
}
