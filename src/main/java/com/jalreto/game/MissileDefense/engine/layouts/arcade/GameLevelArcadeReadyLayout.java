/*
 * Shows the arcade ready panel before a level. It slides in from the right, shows the missile
 * target for the chosen difficulty and waits for the Go button. Once it has slid fully out to the
 * left, it launches the arcade level and starts the game music. onAction runs the enter, wait and
 * exit states by moving x 30 pixels per frame. onRender works out its own offset from x and moves
 * the button with it, so the button's position is set while drawing.
 */
package com.jalreto.game.MissileDefense.engine.layouts.arcade;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;

import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.engine.Enums;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public class GameLevelArcadeReadyLayout extends GameObject {

	public int animationIdx;

	private Enums.enumAnimLayoutState animState;
	private Paint headPaintStroke, headPaint;
	private Paint scorePaintStroke, scorePaint;

	private Button btnNextLevel;
	
	private Typeface tfScore;

	public GameLevelArcadeReadyLayout() {
		// Starts one buffer width to the right of its resting x, off screen. For example, it takes
		// 720 down to 240 in 16 steps of 30.
		x = Game.mBufferWidth + Game.mBufferCW;
		animState = Enums.enumAnimLayoutState.enter;
		headPaintStroke = new Paint();
		headPaint = new Paint();
		scorePaintStroke = new Paint();
		scorePaint = new Paint();
		tfScore = Label.loadTypeface("ethnocentricrg.ttf");

		headPaintStroke.setStyle(Paint.Style.STROKE);
		headPaintStroke.setStrokeWidth(2);
		headPaintStroke.setColor(Color.BLACK);
		headPaintStroke.setTextSize(36);
		headPaintStroke.setTypeface(tfScore);
		headPaintStroke.setAntiAlias(Game.getAliasing());
		headPaintStroke.setFilterBitmap(Game.getAliasing());
		headPaintStroke.setTextAlign(Align.CENTER);

		headPaint.setStyle(Paint.Style.FILL);
		headPaint.setColor(Color.GREEN);
		headPaint.setTextSize(36); 
		headPaint.setTypeface(tfScore);
		headPaint.setAntiAlias(Game.getAliasing());
		headPaint.setFilterBitmap(Game.getAliasing());
		headPaint.setTextAlign(Align.CENTER);

		scorePaintStroke.setStyle(Paint.Style.STROKE);
		scorePaintStroke.setStrokeWidth(1);
		scorePaintStroke.setColor(Color.BLACK);
		scorePaintStroke.setTextSize(18); 
		scorePaintStroke.setTypeface(tfScore);
		scorePaintStroke.setAntiAlias(Game.getAliasing());
		scorePaintStroke.setFilterBitmap(Game.getAliasing());
		scorePaintStroke.setTextAlign(Align.LEFT);

		scorePaint.setStyle(Paint.Style.FILL);
		scorePaint.setColor(Color.WHITE);
		scorePaint.setTextSize(18); 
		scorePaint.setTypeface(tfScore);
		scorePaint.setAntiAlias(Game.getAliasing());
		scorePaint.setFilterBitmap(Game.getAliasing());
		scorePaint.setTextAlign(Align.LEFT);

		// The position is replaced on each render by moveTo, relative to the slide offset.
		btnNextLevel = new Button(300, 210, 150, 50, true, Game.getResString(R.string.btnGo), Game.getBitmap(6),null, null,null);

		btnNextLevel.setTypeface(tfScore);
		btnNextLevel.getLabel().y+=5;
		btnNextLevel.getLabel().setSize(14);
		
		show();
		// The banner stays up while the panel is shown and is hidden only when the exit finishes.
		Game.showBanner();
	}

	@Override
	public void onReset(){
		super.onReset();
		show();
	}


	@Override
	public void onAction(){
		// Slide in from the right, wait for the button, then slide out to the left
		switch (animState) {
		case enter:
			if (x > Game.mBufferCW){
				x-=30;
			} else {
				// Snaps to mBufferCW, because the 30-pixel steps can pass below it.
				x = Game.mBufferCW;
				animState = Enums.enumAnimLayoutState.wait;
			}
			break;

		case wait:
			// After the exit, the state returns to wait with x at or below -mBufferCW. This check
			// then keeps the hidden button inactive.
			if (x > 0){
				btnNextLevel.onAction();
				if (btnNextLevel.onClick){
					animState = Enums.enumAnimLayoutState.exit;
				}
			}
			break;

		case exit:
			if (x > 0 - Game.mBufferCW){
				x-=30;
			} else {
				// Returns to wait, not enter, so the finished panel stays idle and disabled.
				animState = Enums.enumAnimLayoutState.wait;
				enabled = false;
				
				// Launch the arcade level
				StageGame.launchLevelArcade();
				Game.hideBanner();

				StageGame.playZic(Enums.enumZic.game);
			} 
			break;

		default:
			break;
		}

		btnNextLevel.onAction();
	}

	@Override
	public void onRender(){
		if (enabled){
			// Local offset from rest: 0 when centred, positive while entering and negative while
			// leaving.
			int delta = (int)x - Game.mBufferCW;
			
			Game.drawBitmap(Game.getBitmap(1), 0 + delta + 44, 0);

			StageGame.GameDrawTextStrokeGradientVertical(Game.getResString(R.string.inGame_Ready), 240 + delta, 50, headPaint, headPaintStroke, Color.YELLOW,Color.WHITE);

			// The missile target shown depends on difficulty: easy shows 1000, normal 2000 and
			// hard 3000. Any other value leaves the line undrawn.
			switch (StageGame.gameDifficulty)
			{
			case easy:
				StageGame.GameDrawTextStrokeGradientVertical(String.format(Game.getResString(R.string.inGame_ReadyMissilesToDestroy), "1000"), delta + 53, 136, scorePaint, scorePaintStroke, Color.argb(255,164,233,253), Color.WHITE);
				break;
			case normal:
				StageGame.GameDrawTextStrokeGradientVertical(String.format(Game.getResString(R.string.inGame_ReadyMissilesToDestroy), "2000"), delta + 53, 136, scorePaint, scorePaintStroke, Color.argb(255,164,233,253), Color.WHITE);
				break;
			case hard:
				StageGame.GameDrawTextStrokeGradientVertical(String.format(Game.getResString(R.string.inGame_ReadyMissilesToDestroy), "3000"), delta + 53, 136, scorePaint, scorePaintStroke, Color.argb(255,164,233,253), Color.WHITE);
				break;
			default:
				break;
			}

			// At rest the button sits at x 300. Moving it here keeps it in step with the sliding
			// background.
			btnNextLevel.moveTo(delta+ 300, 210);
			btnNextLevel.onRender();
		}

	}

}
