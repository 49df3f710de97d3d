/*
 * Keeps a ten-second timed effect alive: while enabled, onAction rewrites a localized countdown
 * string and onRender pushes it onto StageGame.textPile each frame. Once the deadline passes, the
 * object disables itself and calls StageGame.MissileEnemyNormal once. onPause records the clock
 * and onResume pushes the deadline back by the paused span.
 */
package com.jalreto.game.MissileDefense.engine.items.bonus;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;

import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.engine.texts.TextPileItem;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public class MissileEnemySlowBonus extends GameObject {
	private Typeface tfScore;
	private Paint scorePaint;
	private Paint scorePaintStroke;
	public long pausedTime;
	private String text;
	private long timeStart;
	private long timeEnd;

	public MissileEnemySlowBonus() {
		show();
		timeStart = SystemClock.elapsedRealtime();
		// The deadline is in elapsedRealtime milliseconds, a clock that keeps running while the
		// game is paused, so onResume must shift it.
		timeEnd = timeStart + (10000);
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
		text = "";
	}

	@Override
	public void onAction() {
		if (enabled) {
			// Disabling before calling MissileEnemyNormal means the enabled guard blocks any
			// second call.
			if (timeEnd - SystemClock.elapsedRealtime() < 0) {
				enabled = false;
				StageGame.MissileEnemyNormal();
			} else {
				// Integer division truncates: 9500 ms remaining reads as 9 seconds, and anything
				// under 1000 ms reads as 0.
				text = String.format(Game.getResString(R.string.bonus_slow_missile), "" + (int) ((timeEnd - SystemClock.elapsedRealtime()) / 1000));
			}
		}
	}

	@Override
	public void onPause() {
		pausedTime = SystemClock.elapsedRealtime();
	}

	@Override
	public void onResume() {
		timeEnd += SystemClock.elapsedRealtime() - pausedTime;
	}

	@Override
	public void onRender() {
		// A new TextPileItem is allocated on every rendered frame while the bonus lasts.
		if (enabled)
			StageGame.textPile.items.add(new TextPileItem(text, 62, true, scorePaint, scorePaintStroke, true, -5969411, Color.WHITE));
	}

}
