package com.jalreto.game.MissileDefense.scores;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Stand-in for the scores service's own screen: a plain page listing the stored best scores of
 * each mode.
 */
public class ScoreBoardActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringBuilder sb = new StringBuilder("Scores\n");
		try {
			for (int mode : ScoreBoard.modes()) {
				sb.append("\nMode ").append(mode).append('\n');
				for (ScoreBoard.Entry e : ScoreBoard.best(mode, 10)) {
					sb.append(e.mine ? "* " : "  ").append(e.user).append("  ").append(e.score).append('\n');
				}
			}
		} catch (Exception e) {
			sb.append('\n').append(e.getMessage());
		}
		TextView text = new TextView(this);
		text.setPadding(20, 20, 20, 20);
		text.setText(sb);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
