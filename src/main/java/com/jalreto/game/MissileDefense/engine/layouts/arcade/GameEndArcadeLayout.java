/*
 * Shows the arcade end-of-game panel. It slides in from the right, waits for the player to choose
 * Scores or Rate the game, then slides out to the left. The constructor builds the paints and both
 * buttons, shows the banner and replaces the running music with the game-end track. Each frame,
 * onAction moves x and stores the panel offset in delta, and onRender reads that delta to place
 * the background, texts and buttons, so onAction has to run before onRender for the panel to line
 * up.
 */
package com.jalreto.game.MissileDefense.engine.layouts.arcade;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;

import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.engine.Enums;
import com.jalreto.game.MissileDefense.modCommon;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public class GameEndArcadeLayout extends GameObject {

	public int animationIdx;

	private Enums.enumAnimLayoutState animState;
	private Paint headPaintStroke, headPaint;
	private Paint scorePaintStroke, scorePaint;

	private Button btnScores;
	private Button btnRateTheGame;

	/**
	 * Panel offset from its resting spot, x minus mBufferCW. It is 0 at rest, positive while
	 * sliding in and negative while sliding out. The starting value of 500 only matters if
	 * onRender runs before the first onAction.
	 */
	int delta = 500;
	
	private Typeface tfScore;
	
	public GameEndArcadeLayout(){
		// Starts one buffer width right of its resting x, so the panel begins off screen. With
		// mBufferCW 240 and width 480, x goes from 720 to 240 in 16 steps of 30.
		x = Game.mBufferWidth + Game.mBufferCW;
		animState = Enums.enumAnimLayoutState.enter;
		headPaintStroke = new Paint();
		headPaint = new Paint();
		scorePaintStroke = new Paint();
		scorePaint = new Paint();
		tfScore = Label.loadTypeface("ethnocentricrg.ttf");
		
		headPaintStroke.setStyle(Paint.Style.STROKE);
		headPaintStroke.setStrokeWidth(4);
		headPaintStroke.setColor(Color.BLACK);
		headPaintStroke.setTextSize(40); 
		headPaintStroke.setTypeface(tfScore);
		headPaintStroke.setAntiAlias(Game.getAliasing());
		headPaintStroke.setFilterBitmap(Game.getAliasing());
		headPaintStroke.setTextAlign(Align.CENTER);
		
		headPaint.setStyle(Paint.Style.FILL);
		headPaint.setColor(Color.GREEN);
		headPaint.setTextSize(40); 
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

		// The position given here is replaced every frame by moveTo in onAction.
		btnScores = new Button(240, 210, 150, 50, true, Game.getResString(R.string.btnScores), Game.getBitmap(6),null, null,null);

		btnScores.setTypeface(tfScore);
		btnScores.getLabel().y+=5;
		btnScores.getLabel().setSize(14);

		btnRateTheGame = new Button(120, 210, 150, 50, true, Game.getResString(R.string.btnRateTheGame), Game.getBitmap(6),null, null,null);

		btnRateTheGame.setTypeface(tfScore);
		btnRateTheGame.getLabel().y+=5;
		btnRateTheGame.getLabel().setSize(14);
		
		show();
		Game.showBanner();
		// The current music is stopped before the end track starts, so the two are not heard
		// together.
		StageGame.stopZic();
		StageGame.playGameEndZic();
	}
	
	@Override
	public void onReset(){
		super.onReset();
		show();
	}
	
	@Override
	public void onAction(){
		// Read before x moves this frame, so the drawing and the buttons trail the slide by one
		// step.
		delta = (int)x - Game.mBufferCW;
		
		// Slide in from the right, wait for a button, then slide out to the left
		switch (animState) {
		case enter:
			if (x > Game.mBufferCW){
				x-=30;
			} else {
				// Snaps to rest, because steps of 30 can pass below mBufferCW.
				x = Game.mBufferCW;
				animState = Enums.enumAnimLayoutState.wait;
			}
			break;

		case wait:
			// After the exit, the state returns to wait with x at or below -mBufferCW. This check
			// keeps the hidden panel from reacting to clicks.
			if (x > 0){
				
				btnScores.onAction();
				if (btnScores.onClick){
					animState = Enums.enumAnimLayoutState.exit;
					StageGame.launchArcadeScoreGameFinished();
				}
				
				btnRateTheGame.onAction();
				if (btnRateTheGame.onClick){
					animState = Enums.enumAnimLayoutState.exit;
					
					// Open Market
					modCommon.openMarket(Game.getContext(), "com.jalreto.game.MissileDefense");
					
					// Quit
					StageGame.quit();
					// The store page is opened first, and then the stage and the game are quit in
					// the same frame.
					Game.Quit();
				}
			}
			break;

		case exit:
			// Keeps sliding left until x reaches -mBufferCW, one panel width past rest.
			if (x > 0 - Game.mBufferCW){
				x-=30;
			} else {
				// Returns to wait rather than enter, so the panel stays idle. With enabled false,
				// onRender draws nothing.
				animState = Enums.enumAnimLayoutState.wait;
				enabled = false;
				Game.hideBanner();
				StageGame.stopGameOverZic();
			} 
			break;

		default:
			break;
		}

		// The buttons move with the panel at fixed offsets from delta. At rest, Scores sits at x
		// 290 and Rate at 40.
		btnScores.moveTo(delta + 290, 210);
		btnRateTheGame.moveTo(delta + 40, 210);
	}
	
	@Override
	public void onRender(){
		if (enabled){
			Game.drawBitmap(Game.getBitmap(0), 0 + delta + 44, 0);
			
			StageGame.GameDrawTextStroke(Game.getResString(R.string.inGame_End), Game.mBufferCW+delta, 50, headPaint, headPaintStroke);

			StageGame.GameDrawTextStrokeGradientVertical(Game.getResString(R.string.inGame_EndYouDestroyedTheXXXMissiles1), delta + 90, 90, scorePaint, scorePaintStroke, Color.argb(255,164,233,253), Color.WHITE);
			// The missile total comes from the current arcade level's maxMissileInLevel and is
			// turned into a String for String.format.
			StageGame.GameDrawTextStrokeGradientVertical(String.format(Game.getResString(R.string.inGame_EndYouDestroyedTheXXXMissiles2), StageGame.CurrentLevelArcade.maxMissileInLevel + ""), delta + 90, 110, scorePaint, scorePaintStroke, Color.argb(255,164,233,253), Color.WHITE);
			// Total score is read from StageGame at each render, so it always reflects the latest
			// value.
			StageGame.GameDrawTextStrokeGradientVertical(String.format(Game.getResString(R.string.inGame_GoodJobTotalScore), StageGame.getScoreTotal() + ""), delta + 90, 165, scorePaint, scorePaintStroke, Color.argb(255,164,233,253), Color.WHITE);
			
			btnScores.onRender();
			btnRateTheGame.onRender();
		}
	}
	
	
}
