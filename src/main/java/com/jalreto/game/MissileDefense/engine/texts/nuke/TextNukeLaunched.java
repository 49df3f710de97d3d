/*
 * Flashes a centred "nuke launched" message, then fades it out. Both paints use the same font,
 * size 24 and centre alignment: a yellow fill and a 1-wide red stroke, so here the outline is red
 * rather than black. onReset restores the centre position, full alpha and animationIdx of -1. Each
 * onAction tick while enabled advances that counter through a fixed alpha table. onRender looks up
 * the localised string and draws it only while enabled.
 */
package com.jalreto.game.MissileDefense.engine.texts.nuke;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;

import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public class TextNukeLaunched extends GameObject {

	private Paint textPaint1;
	private Paint textPaint2;
	private Typeface tfScore;
	/**
	 * Starts at -1 so that the first tick after construction or onReset becomes 0 and sets alpha
	 * 255.
	 */
	public int animationIdx = -1;

	public TextNukeLaunched() {
		show();
		x = Game.mBufferCW;
		y = Game.mBufferCH;
		textPaint1 = new Paint();
		textPaint2 = new Paint();
		tfScore = Label.loadTypeface("ethnocentricrg.ttf");

		textPaint1.setStyle(Paint.Style.STROKE);
		textPaint1.setStrokeWidth(1f);
		textPaint1.setColor(Color.RED);
		textPaint1.setTextSize(24);
		textPaint1.setTypeface(tfScore);
		textPaint1.setAntiAlias(Game.getAliasing());
		textPaint1.setFilterBitmap(Game.getAliasing());
		textPaint1.setTextAlign(Align.CENTER);

		textPaint2.setStyle(Paint.Style.FILL);
		textPaint2.setColor(Color.YELLOW);
		textPaint2.setTextSize(24);
		textPaint2.setTypeface(tfScore);
		textPaint2.setAntiAlias(Game.getAliasing());
		textPaint2.setFilterBitmap(Game.getAliasing());
		textPaint2.setTextAlign(Align.CENTER);
	}

	@Override
	public void onReset() {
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
			// Once case 27 clears enabled, this increment stops running, so the counter never
			// grows past 27.
			animationIdx++;

			switch (animationIdx) {
			case 0:
				textPaint1.setAlpha(255);
				textPaint2.setAlpha(255);
				break;
			// The fade begins on the 21st tick, and alpha goes 230, 200, 150, 100, 70, 50, 20 over
			// ticks 21 to 27.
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
			final String t = Game.getResString(R.string.bonus_nuke_launched);
			// The yellow fill is drawn before the red outline, so the stroke lands on top of the
			// fill's edges.
			Game.drawText(t, (int)x, (int)y - 24, textPaint2);
			Game.drawText(t, (int)x, (int)y - 24, textPaint1);
		}
	}
}
