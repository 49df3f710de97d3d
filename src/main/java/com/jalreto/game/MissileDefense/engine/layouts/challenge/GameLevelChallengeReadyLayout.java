/*
 * Shows the "ready" panel before a challenge level starts, with the level's number, its missile
 * target and a Go button. The level is read once in the constructor from
 * StageGame.CurrentLevelChallengeIndex and kept in lvl. onAction slides the panel in from the
 * right, waits for Go, then slides it out to the left. After the slide-out it launches the level,
 * hides the banner and starts the game music. onRender draws everything offset by the panel's
 * distance from mBufferCW.
 */
package com.jalreto.game.MissileDefense.engine.layouts.challenge;

import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Typeface;

import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.engine.Enums;
import com.jalreto.game.MissileDefense.engine.levels.ChallengeLevel;
import com.jalreto.game.MissileDefense.engine.levels.Levels;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public class GameLevelChallengeReadyLayout extends GameObject {
	private Button btnNextLevel;
	private Paint scorePaint, scorePaintStroke, headPaint, headPaintStroke;
	private Typeface tfScore;
	private Enums.enumAnimLayoutState animState;
	public int animationIdx;

	/**
	 * A snapshot of the level to announce. If the stage index changes after construction, the
	 * panel still shows this level.
	 */
	private ChallengeLevel lvl;
	
	public GameLevelChallengeReadyLayout() {
		// Read before anything else, so StageGame.CurrentLevelChallengeIndex must already point at
		// the upcoming level when this panel is built.
		lvl = Levels.getLevel(StageGame.CurrentLevelChallengeIndex);
		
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
				Game.getResString(R.string.btnGo),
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
			if (x > Game.mBufferCW) {
				x = x - 30;
			} else {
				x = Game.mBufferCW;
				animState = Enums.enumAnimLayoutState.wait;
			}
			break;

		case wait:
			if (x > 0) {
				// Button
				btnNextLevel.onAction();
				if (btnNextLevel.onClick) {
					animState = Enums.enumAnimLayoutState.exit;
				}
			}
			break;
		case exit:
			// The slide-out runs until x is at or below -mBufferCW, with no clamp on the last
			// step.
			if (x > 0 - Game.mBufferCW) {
				x = x - 30;
			} else {
				// The order matters: the panel is disabled before the level is launched, then the
				// banner is hidden and game music begins. This only happens once the panel is
				// off-screen.
				animState = Enums.enumAnimLayoutState.wait;
				enabled = false;
				StageGame.launchLevelChallenge();
				Game.hideBanner();
				StageGame.playZic(Enums.enumZic.game);
			}

			break;
		}
		btnNextLevel.onAction();
	}

	public void onRender() {
		if (enabled) {
			int delta = (int) x - Game.mBufferCW;
			// Errors thrown while drawing are caught and printed, so a failed frame is skipped
			// instead of ending the render loop. On OutOfMemoryError a garbage collection is also
			// requested.
			try {
				Game.drawBitmap(Game.getBitmap(1),  44 + (delta), 0);
				StageGame.GameDrawTextStrokeGradientVertical(Game.getResString(R.string.inGame_Ready), 240 + delta, 50, headPaint, headPaintStroke, 0xFF00FF00, 0xFFFFFFFF);
				// Uses the stored lvl, not StageGame.CurrentLevelChallenge, so it shows the level
				// about to be played.
				StageGame.GameDrawTextStrokeGradientVertical(String.format(Game.getResString(R.string.inGame_GoodJobLevel), Integer.toString(lvl.levelNum)) , 60 + delta, 100, scorePaint, scorePaintStroke, 0xFFA4E9FD, 0xFFFFFFFF);
				// Shows lvl.maxMissileInLevel as the number of missiles to destroy, drawn 36
				// pixels below the level line.
				StageGame.GameDrawTextStrokeGradientVertical(String.format(Game.getResString(R.string.inGame_ReadyMissilesToDestroy), Integer.toString(lvl.maxMissileInLevel)) , 60 + delta, 136, scorePaint, scorePaintStroke, 0xFFA4E9FD, 0xFFFFFFFF);
					
				btnNextLevel.moveTo(300 + delta, 210);
				btnNextLevel.onRender();
				
			} catch (OutOfMemoryError error) {
				System.gc();
				error.printStackTrace();
			} catch (Exception error) {
				error.printStackTrace();
			}
		}
	}
}
