/*
 * Shows the "level finished" panel for challenge mode, with the level number, level score, total
 * score and missiles destroyed, plus one next-level button. onAction slides the panel in from the
 * right in 30-pixel steps and waits for a click. After the click it slides the panel out to the
 * left and calls StageGame.nextLevelChallenge. onRender computes its offset from x each frame, so
 * the text and button follow the slide.
 */
package com.jalreto.game.MissileDefense.engine.layouts.challenge;

import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Typeface;

import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.engine.Enums;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public class GameLevelChallengeFinishedLayout extends GameObject {
	private Button btnNextLevel;
	private Paint scorePaint, scorePaintStroke, headPaint, headPaintStroke;
	private Typeface tfScore;

	public int animationIdx;

	private Enums.enumAnimLayoutState animState;

	/**
	 * Starts one buffer width right of the resting x of mBufferCW. Unlike the end layout, it does
	 * not change the music.
	 */
	public GameLevelChallengeFinishedLayout() {
		x = Game.mBufferWidth + Game.mBufferCW;
		animState = Enums.enumAnimLayoutState.enter;

		headPaintStroke = new Paint();
		headPaint = new Paint();
		scorePaintStroke = new Paint();
		scorePaint = new Paint();
		tfScore = Label.loadTypeface("ethnocentricrg.ttf");
		
		headPaintStroke.setStyle(Style.STROKE);
		headPaintStroke.setStrokeWidth(2);
		headPaintStroke.setColor(0xFF000000);
		headPaintStroke.setTextSize(36);
		headPaintStroke.setTypeface(tfScore);
		headPaintStroke.setAntiAlias(Game.getAliasing());
		headPaintStroke.setFilterBitmap(Game.getAliasing());
		headPaintStroke.setTextAlign(Align.CENTER);
		
		headPaint.setStyle(Style.FILL);
		headPaint.setColor(0xFF00FF00);
		headPaint.setTextSize(36);
		headPaint.setTypeface(tfScore);
		headPaint.setAntiAlias(Game.getAliasing());
		headPaint.setFilterBitmap(Game.getAliasing());
		headPaint.setTextAlign(Align.CENTER);
		
		scorePaintStroke.setStyle(Style.STROKE);
		scorePaintStroke.setStrokeWidth(1);
		scorePaintStroke.setColor(0xFF000000);
		scorePaintStroke.setTextSize(18);
		scorePaintStroke.setTypeface(tfScore);
		scorePaintStroke.setAntiAlias(Game.getAliasing());
		scorePaintStroke.setFilterBitmap(Game.getAliasing());
		scorePaintStroke.setTextAlign(Align.LEFT);
		
		scorePaint.setStyle(Style.FILL);
		scorePaint.setColor(0xFFFFFFFF);
		scorePaint.setTextSize(18);
		scorePaint.setTypeface(tfScore);
		scorePaint.setAntiAlias(Game.getAliasing());
		scorePaint.setFilterBitmap(Game.getAliasing());
		scorePaint.setTextAlign(Align.LEFT);
	
		btnNextLevel = new Button(300, 210, 150, 50, true,
				Game.getResString(R.string.inGame_GoodJobNextLevel),
				Game.getBitmap(6), null, null, null);
		btnNextLevel.setTypeface(tfScore);
		btnNextLevel.getLabel().y += 5;
		btnNextLevel.getLabel().setSize(14);
		
		show();
		Game.showBanner();
	}

	public void onReset() {
		super.onReset();
		show();
	}

	public void onAction() {
		switch (animState) {
		case enter:
			// Steps 30 per tick and clamps to mBufferCW once x reaches or passes it.
			if (x > Game.mBufferCW) {
				x = x - 30;
			} else {
				x = Game.mBufferCW;
				animState = Enums.enumAnimLayoutState.wait;
			}
			break;

		case wait:
			// The button is polled only here, so a click starts the exit slide.
			if (x > 0) {
				// Button
				btnNextLevel.onAction();
				if (btnNextLevel.onClick) {
					animState = Enums.enumAnimLayoutState.exit;
				}
			}
			break;
		case exit:
			// The slide continues until x is at or below -mBufferCW. x is not clamped, so it may
			// end up to 29 pixels past that point.
			if (x > 0 - Game.mBufferCW) {
				x = x - 30;
			} else {
				// The next level starts only after the panel has left the screen. Disabling the
				// panel also stops onRender from drawing it.
				animState = Enums.enumAnimLayoutState.wait;
				enabled = false;
				StageGame.nextLevelChallenge();
			}

			break;
		}
		btnNextLevel.onAction();
	}

	public void onRender() {
		if (enabled) {
			// The offset is derived here from the current x rather than stored in a field. For
			// example, with mBufferCW 240 and x 270, everything draws 30 pixels right of its
			// resting spot.
			int delta = (int) x - Game.mBufferCW;
			
			Game.drawBitmap(Game.getBitmap(1),  44 + (delta), 0);
			// The heading is centred at the fixed 240 + delta rather than at mBufferCW + delta.
			StageGame.GameDrawTextStrokeGradientVertical(Game.getResString(R.string.inGame_GoodJob), 240 + delta, 50, headPaint, headPaintStroke, 0xFF00FF00, 0xFFFFFFFF);
			StageGame.GameDrawTextStrokeGradientVertical(String.format(Game.getResString(R.string.inGame_GoodJobLevel), Integer.toString(StageGame.CurrentLevelChallenge.levelNum)) , 60 + delta, 100, scorePaint, scorePaintStroke, 0xFFA4E9FD, 0xFFFFFFFF);
			StageGame.GameDrawTextStrokeGradientVertical(String.format(Game.getResString(R.string.inGame_GoodJobLevelScore), Integer.toString(StageGame.ScoreLevel)) , 60 + delta, 118, scorePaint, scorePaintStroke, 0xFFA4E9FD, 0xFFFFFFFF);
			StageGame.GameDrawTextStrokeGradientVertical(String.format(Game.getResString(R.string.inGame_GoodJobTotalScore), Integer.toString(StageGame.getScoreTotal())) , 60 + delta, 136, scorePaint, scorePaintStroke, 0xFFA4E9FD, 0xFFFFFFFF);
			// Each body line is 18 pixels below the previous one, starting at y 100, and is drawn
			// with the blue-to-white vertical gradient.
			StageGame.GameDrawTextStrokeGradientVertical(String.format(Game.getResString(R.string.inGame_GoodJobMissilesDestroyed), Integer.toString(StageGame.missileDestroyedInLevelCount)) , 60 + delta, 154, scorePaint, scorePaintStroke, 0xFFA4E9FD, 0xFFFFFFFF);
		
			
			// The button is repositioned every frame, so its resting x is 300 and it slides with
			// the panel.
			btnNextLevel.moveTo(300 + delta, 210);
			btnNextLevel.onRender();
		}

	}
}
