/*
 * Shows a centred, black-outlined green message from a string resource, holds it fully opaque,
 * fades it out and then switches itself off. The constructor and onReset place it at
 * Game.mBufferCW/Game.mBufferCH, set both paints to full alpha and start the tick counter at -1.
 * Each onAction call while enabled advances the counter and lowers the alpha of both paints
 * together at fixed ticks. onRender draws only while enabled, so once the fade ends nothing is
 * drawn until onReset runs again.
 */
package com.jalreto.game.MissileDefense.engine.texts.bonus;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Typeface;

import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public class TextLauncherRepaired extends GameObject {
	
	/**
	 * Tick counter. It starts at -1 so that the first onAction call lands on 0, the full-opacity
	 * step.
	 */
	public int animationIdx = -1;

	
	private Paint textPaint1;
	private Paint textPaint2;
	private Typeface tfScore;
	
	public TextLauncherRepaired() 
	{
		show();

		x = Game.mBufferCW;
		y = Game.mBufferCH;
	
		// Both paints draw the same text: textPaint2 fills it in green and textPaint1 strokes a
		// black outline. Centre alignment makes x the horizontal middle of the text.
		textPaint1 = new Paint();
		textPaint2 = new Paint();
		tfScore = Label.loadTypeface("ethnocentricrg.ttf");

		textPaint1.setStyle(Style.STROKE);
		textPaint1.setStrokeWidth(1);
		textPaint1.setColor(Color.BLACK);
		textPaint1.setTextSize(24);

		textPaint1.setTypeface(tfScore);
		textPaint1.setAntiAlias(Game.getAliasing());
		textPaint1.setFilterBitmap(Game.getAliasing());
		textPaint1.setTextAlign(Align.CENTER);

		textPaint2.setStyle(Style.FILL);
		textPaint2.setColor(Color.GREEN);
		textPaint2.setTextSize(24);
		
		textPaint2.setTypeface(tfScore);
		textPaint2.setAntiAlias(Game.getAliasing());
		textPaint2.setFilterBitmap(Game.getAliasing());
		textPaint2.setTextAlign(Align.CENTER);
	}

	/**
	 * Puts back the position, the full alpha and the -1 counter so the fade can play again from
	 * its first tick.
	 */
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
		// Once disabled, the counter no longer advances; it stays at 27 until onReset.
		if (enabled)
		{
			animationIdx++;	
		
			// Ticks 0 to 19 hit no case and keep full alpha. From 20 the alpha steps 230, 200,
			// 150, 100, 70, 50, 20, and at 27 the object disables itself, so it is drawn for 27
			// ticks.
			switch (animationIdx)
			{
				case 0:
					textPaint1.setAlpha(255);
					textPaint2.setAlpha(255);
					break;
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
		if (enabled)
		{
			// The fill is drawn before the outline so the stroke stays on top; the baseline sits
			// 24 above y.
			String text = Game.getResString(R.string.launcher_repaired);		
			Game.drawText(text, (int) x, (int) y - 24, textPaint2);
			Game.drawText(text, (int) x, (int) y - 24, textPaint1);
		}
	}
	
}
