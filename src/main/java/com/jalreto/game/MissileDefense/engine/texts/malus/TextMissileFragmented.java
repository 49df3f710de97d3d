/*
 * Shows a centred warning from a string resource in orange with a white outline, with bitmap 52
 * drawn below it, and fades both out over a fixed number of ticks. The constructor and onReset set
 * the position to Game.mBufferCW/Game.mBufferCH, full alpha and a counter of -1. onAction advances
 * the counter once per call while enabled and changes the alpha at fixed ticks. onRender draws the
 * text and the bitmap only while enabled. The fade starts later than in the other texts here, so
 * this warning stays opaque for 30 ticks.
 */
package com.jalreto.game.MissileDefense.engine.texts.malus;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Typeface;

import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public class TextMissileFragmented extends GameObject {

	
	/**
	 * Starts at -1 so that the first onAction call reaches tick 0.
	 */
	public int animationIdx = -1;

	private Paint textPaint1;
	private Paint textPaint2;
	private Typeface tfScore;
	
	
	public TextMissileFragmented() 
	{
		show();

		x = Game.mBufferCW;
		y = Game.mBufferCH;
	
		textPaint1 = new Paint();
		textPaint2 = new Paint();
		tfScore = Label.loadTypeface("ethnocentricrg.ttf");

		// textPaint1 is the white outline and textPaint2 the orange fill; both are 24 in size and
		// centred on x.
		textPaint1.setStyle(Style.STROKE);
		textPaint1.setStrokeWidth(1);
		textPaint1.setColor(Color.WHITE);
		textPaint1.setTextSize(24);

		textPaint1.setTypeface(tfScore);
		textPaint1.setAntiAlias(Game.getAliasing());
		textPaint1.setFilterBitmap(Game.getAliasing());
		textPaint1.setTextAlign(Align.CENTER);

		textPaint2.setStyle(Style.FILL);
		textPaint2.setColor(0xFFFF9900);
		textPaint2.setTextSize(24);
		
		textPaint2.setTypeface(tfScore);
		textPaint2.setAntiAlias(Game.getAliasing());
		textPaint2.setFilterBitmap(Game.getAliasing());
		textPaint2.setTextAlign(Align.CENTER);
		
	}

	/**
	 * Restores the starting state so the warning can be shown again after it has disabled itself.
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
		if (enabled)
		{
			animationIdx++;	
			
			// Ticks 0 to 29 keep full alpha. Ticks 30 to 36 step the alpha down from 230 to 20,
			// and tick 37 disables the object, giving 37 drawn ticks in all.
			switch (animationIdx)
			{
				case 0:
					textPaint1.setAlpha(255);
					textPaint2.setAlpha(255);
					break;
				case 30:
					textPaint1.setAlpha(230);
					textPaint2.setAlpha(230);
					break;	
				case 31:
					textPaint1.setAlpha(200);
					textPaint2.setAlpha(200);
					break;					
				case 32:
					textPaint1.setAlpha(150);
					textPaint2.setAlpha(150);
					break;
				case 33:
					textPaint1.setAlpha(100);
					textPaint2.setAlpha(100);
					break;			
				case 34:
					textPaint1.setAlpha(70);
					textPaint2.setAlpha(70);
					break;				
				case 35:
					textPaint1.setAlpha(50);
					textPaint2.setAlpha(50);
					break;	
				case 36:
					textPaint1.setAlpha(20);
					textPaint2.setAlpha(20);
					break;						
				case 37:
					enabled = false;					
					break;
			}			
			

				
		}
	}

	@Override
	public void onRender() {
		if (enabled)
		{
			// The fill is drawn first and the outline over it, one line of 24 above y.
			String text1 = Game.getResString(R.string.missile_fragmented_warning);			
			Game.drawText(text1, (int) x, (int) y - 24, textPaint2);
			Game.drawText(text1, (int) x, (int) y - 24, textPaint1);
			// The bitmap is drawn with DefaultPaint, so the alpha fade on the text paints does not
			// apply to it.
			Game.drawBitmap(Game.getBitmap(52), (int) x - 32, (int) y, StageGame.DefaultPaint);		
		}
	}
	
}
