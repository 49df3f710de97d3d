/*
 * Shows a centred "shield destroyed" message with a red fill and a thin black outline, then fades
 * and hides it. The fields hold two paints and a typeface built once in the constructor; only
 * their alpha changes afterwards. animationIdx drives the timeline: onAction steps it once per
 * call while enabled, setting alpha at fixed indexes. onRender reads enabled and draws the fill
 * and then the outline at one shared point.
 */
package com.jalreto.game.MissileDefense.engine.texts.shield;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;

import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public class TextShieldDestroyed extends GameObject {

	private Paint textPaint1;
	private Paint textPaint2;
	private Typeface tfScore;
	/**
	 * Public step counter: -1 before the first tick, 0 to 26 while visible, and 27 once hidden.
	 */
	public int animationIdx = -1;

	public TextShieldDestroyed() {
		show();
		x = Game.mBufferCW;
		y = Game.mBufferCH;
		textPaint1 = new Paint();
		textPaint2 = new Paint();
		tfScore = Label.loadTypeface("ethnocentricrg.ttf");

		textPaint1.setStyle(Paint.Style.STROKE);
		textPaint1.setStrokeWidth(1f);
		textPaint1.setColor(Color.BLACK);
		textPaint1.setTextSize(24);
		textPaint1.setTypeface(tfScore);
		textPaint1.setAntiAlias(Game.getAliasing());
		textPaint1.setFilterBitmap(Game.getAliasing());
		textPaint1.setTextAlign(Align.CENTER);

		// The fill paint carries the message colour, red here, with the same size and centring as
		// the outline.
		textPaint2.setStyle(Paint.Style.FILL);
		textPaint2.setColor(Color.RED);
		textPaint2.setTextSize(24);
		textPaint2.setTypeface(tfScore);
		textPaint2.setAntiAlias(Game.getAliasing());
		textPaint2.setFilterBitmap(Game.getAliasing());
		textPaint2.setTextAlign(Align.CENTER);
	}

	@Override
	public void onReset() {
		// Re-runs the constructor's placement and state so the same instance can be shown again.
		show();
		x = Game.mBufferCW;
		y = Game.mBufferCH;
		textPaint1.setAlpha(255);
		textPaint2.setAlpha(255);
		animationIdx = -1;
	}

	@Override
	public void onAction() {
		if (enabled) {
			// Incremented before the switch, so case 0 matches the first call after reset rather
			// than the second.
			animationIdx++;

			switch (animationIdx) {
			case 0:
				textPaint1.setAlpha(255);
				textPaint2.setAlpha(255);
				break;
			// From index 20 the alpha of both paints drops together, so the fill and outline
			// always fade at the same rate.
			case 20:
				textPaint1.setAlpha(230);
				textPaint2.setAlpha(230);
				break;
			case 21:
				textPaint1.setAlpha(200);
				textPaint2.setAlpha(200);
				break;
			case 22:
				textPaint1.setAlpha(150);
				textPaint2.setAlpha(150);
				break;
			case 23:
				textPaint1.setAlpha(100);
				textPaint2.setAlpha(100);
				break;
			case 24:
				textPaint1.setAlpha(70);
				textPaint2.setAlpha(70);
				break;
			case 25:
				textPaint1.setAlpha(50);
				textPaint2.setAlpha(50);
				break;
			case 26:
				textPaint1.setAlpha(20);
				textPaint2.setAlpha(20);
				break;
			case 27:
				enabled = false;
				break;
			}

		}
	}

	@Override
	public void onRender() {
		if (enabled) {
			final String t = Game.getResString(R.string.bonus_shield_destroyed);
			// The y offset of 24 matches the text size, so the message sits one text height above
			// the centre point.
			Game.drawText(t, (int)x, (int)y - 24, textPaint2);
			Game.drawText(t, (int)x, (int)y - 24, textPaint1);
		}
	}
}
