/*
 * Times a ten-second missile speed effect and displays its countdown. Each onAction either
 * refreshes the seconds-left text from a localized format string or, once the deadline is behind
 * the clock, disables the object and calls StageGame.MissileSpeedNormal a single time. onRender
 * queues the text on StageGame.textPile while enabled, and the onPause/onResume pair keeps paused
 * time out of the countdown.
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

public class MissileFasterBonus extends GameObject {
	private Typeface tfScore;
	private Paint scorePaint;
	private Paint scorePaintStroke;
	public long pausedTime;
	private String text;
	private long timeStart;
	private long timeEnd;

	public MissileFasterBonus() {
		show();
		timeStart = SystemClock.elapsedRealtime();
		// Ten seconds from construction; onResume may later push this further out.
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
			if (timeEnd - SystemClock.elapsedRealtime() < 0) {
				enabled = false;
				// Runs only once: enabled is cleared first and every branch here is guarded by it.
				StageGame.MissileSpeedNormal();
			} else {
				// With 3200 ms left the label shows 3; the fraction is dropped, not rounded.
				text = String.format(Game.getResString(R.string.bonus_faster_missile), "" + (int) ((timeEnd - SystemClock.elapsedRealtime()) / 1000));
			}
		}
	}

	@Override
	public void onPause() {
		pausedTime = SystemClock.elapsedRealtime();
	}

	@Override
	public void onResume() {
		// Adds the paused span, so a two-second pause ends the effect two seconds later.
		timeEnd += SystemClock.elapsedRealtime() - pausedTime;
	}

	@Override
	public void onRender() {
		if (enabled)
			StageGame.textPile.items.add(new TextPileItem(text, 60, true, scorePaint, scorePaintStroke, true, -5969411, Color.WHITE));
	}

}
