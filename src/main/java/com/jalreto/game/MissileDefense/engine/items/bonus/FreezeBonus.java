/*
 * Runs a five-second freeze countdown: each onAction refreshes a localized seconds-left label,
 * onRender queues that label on StageGame.textPile every frame while enabled, and when time runs
 * out the object disables itself and calls StageGame.UnFreeze once. onPause and onResume shift the
 * deadline so paused time is not counted.
 */
package com.jalreto.game.MissileDefense.engine.items.bonus;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;

import com.jalreto.game.MissileDefense.App;
import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.engine.texts.TextPileItem;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public class FreezeBonus extends GameObject {
	private Typeface tfScore;
	private Paint scorePaint;
	private Paint scorePaintStroke;
	/**
	 * Clock reading taken in onPause; onResume depends on it, so the two must be called as a pair.
	 */
	public long pausedTime;
	private String text;
	private long timeStart;
	private long timeEnd;

	public FreezeBonus() {
		show();
		timeStart = SystemClock.elapsedRealtime();
		timeEnd = timeStart + 5000;
		scorePaintStroke = new Paint();
		scorePaint = new Paint();
		tfScore = Label.loadTypeface("ethnocentricrg.ttf");
		scorePaintStroke.setStyle(Paint.Style.STROKE);
		scorePaintStroke.setStrokeWidth(1.0F);
		scorePaintStroke.setColor(Color.BLACK);
		scorePaintStroke.setTextSize(24.0F);
		scorePaintStroke.setTypeface(tfScore);
		scorePaintStroke.setAntiAlias(Game.getAliasing());
		scorePaintStroke.setFilterBitmap(Game.getAliasing());
		scorePaintStroke.setTextAlign(Paint.Align.LEFT);
		scorePaintStroke.setAlpha(100);
		scorePaint.setStyle(Paint.Style.FILL);
		scorePaint.setColor(Color.WHITE);
		scorePaint.setTextSize(24.0F);
		scorePaint.setTypeface(tfScore);
		scorePaint.setAntiAlias(Game.getAliasing());
		scorePaint.setFilterBitmap(Game.getAliasing());
		scorePaint.setTextAlign(Paint.Align.LEFT);
		scorePaint.setAlpha(100);
		App.SoundFreeze.play();
		text = "";
	}

	@Override
	public void onAction() {
		if (enabled) {
			// Negative remaining time ends the bonus; clearing enabled here keeps UnFreeze from
			// running again on later calls.
			if (timeEnd - SystemClock.elapsedRealtime() < 0) {
				enabled = false;
				StageGame.UnFreeze();
			} else {
				// Remaining milliseconds are truncated to whole seconds, so 4999 ms shows 4 and
				// the last second shows 0.
				text = String.format(Game.getResString(R.string.bonus_freeze), "" + (int) ((timeEnd - SystemClock.elapsedRealtime()) / 1000));
			}
		}
	}

	@Override
	public void onPause() {
		pausedTime = SystemClock.elapsedRealtime();
	}

	@Override
	public void onResume() {
		// Example: pausing at 1000 ms and resuming at 3500 ms pushes the deadline 2500 ms later.
		timeEnd += SystemClock.elapsedRealtime() - pausedTime;
	}

	@Override
	public void onRender() {
		if (enabled)
			StageGame.textPile.items.add(new TextPileItem(text, 59, true, scorePaint, scorePaintStroke, true, -5969411, Color.WHITE));
	}

}
