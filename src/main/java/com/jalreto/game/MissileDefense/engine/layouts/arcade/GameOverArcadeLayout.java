/*
 * Shows the arcade game-over panel. It slides in from the right and offers Play again, Scores and
 * Rate the game, then slides out to the left. The constructor builds the paints and the three
 * buttons, shows the banner and switches to the game-over music. Each frame, onAction moves x,
 * handles clicks while waiting and stores the offset in delta. onRender then draws the background,
 * the missile counts, the total score and the buttons at that offset. Each choice hands control to
 * StageGame and sends an analytics event.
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
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public class GameOverArcadeLayout extends GameObject {

	public int animationIdx;

	private Enums.enumAnimLayoutState animState;
	private Paint headPaintStroke, headPaint;
	private Paint scorePaintStroke, scorePaint;

	private Button btnScores;
	private Button btnRetry;
	private Button btnRateTheGame;

	/**
	 * Offset of the panel from rest, x minus mBufferCW. It is written by onAction and read by
	 * onRender. The starting value of 500 applies only until the first onAction.
	 */
	int delta = 500;
	
	private Typeface tfScore;
	
	public GameOverArcadeLayout(){
		// Starts off screen to the right, one buffer width past its resting x.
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
		headPaint.setColor(Color.RED);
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

		// Button coordinates given here are replaced every frame by moveTo.
		btnScores = new Button(300, 210, 150, 50, true, Game.getResString(R.string.btnScores), Game.getBitmap(6),null, null,null);

		btnScores.setTypeface(tfScore);
		btnScores.getLabel().y+=5;
		btnScores.getLabel().setSize(14);

		btnRetry = new Button(180, 210, 150, 50, true, Game.getResString(R.string.btnPlayAgain), Game.getBitmap(6),null, null,null);

		btnRetry.setTypeface(tfScore);
		btnRetry.getLabel().y+=5;
		btnRetry.getLabel().setSize(14);
		
		btnRateTheGame = new Button(60, 210, 150, 50, true, Game.getResString(R.string.btnRateTheGame), Game.getBitmap(6),null, null,null);

		btnRateTheGame.setTypeface(tfScore);
		btnRateTheGame.getLabel().y+=5;
		btnRateTheGame.getLabel().setSize(14);
		
		show();
		Game.showBanner();
		StageGame.stopZic();
		// The previous music is stopped first, so only the game-over track plays.
		StageGame.playGameOverZic();
	}
	
	@Override
	public void onReset(){
		super.onReset();
		show();
	}
	
	@Override
	public void onAction(){
		// Taken before this frame's move, so the drawing and the buttons lag the slide by one
		// step.
		delta = (int)x - Game.mBufferCW;
		
		// Slide in from the right, wait for a button, then slide out to the left
		switch (animState) {
		case enter:
			if (x > Game.mBufferCW){
				x-=30;
			} else {
				// Snaps to rest, since steps of 30 can overshoot mBufferCW.
				x = Game.mBufferCW;
				animState = Enums.enumAnimLayoutState.wait;
			}
			break;

		case wait:
			// After the exit, the state returns to wait with x at or below -mBufferCW. This check
			// then keeps the hidden buttons from acting.
			if (x > 0){
				
				// The buttons are checked in the order retry, scores, rate. Each click sets exit
				// and calls into StageGame.
				btnRetry.onAction();
				if (btnRetry.onClick){
					animState = Enums.enumAnimLayoutState.exit;
					StageGame.RestartArcade();
					
					// Tracking runs after the stage call, and any exception is only printed. A
					// failed analytics send therefore cannot stop the retry or the slide-out.
					try {
						GoogleAnalytics.trackAndDispatch("Mode/Arcade/Retry");
					} catch (Exception e) {
						e.printStackTrace();
					}		
				}
				
				btnScores.onAction();
				if (btnScores.onClick){
					animState = Enums.enumAnimLayoutState.exit;
					// The scores screen is launched at once, while this panel goes on sliding out
					// behind it.
					StageGame.launchArcadeScoreGameFinished();
					
					try {
						GoogleAnalytics.trackAndDispatch("Mode/Arcade/Scores");
					} catch (Exception e) {
						e.printStackTrace();
					}	
				} 
				
				btnRateTheGame.onAction();
				if (btnRateTheGame.onClick){
					animState = Enums.enumAnimLayoutState.exit;
					
					// Open Market
					modCommon.openMarket(Game.getContext(), "com.jalreto.game.MissileDefense");
					
					try {
						GoogleAnalytics.trackAndDispatch("Mode/Arcade/RateGame");
					} catch (Exception e) {
						e.printStackTrace();
					}	
					
					// Quit
					StageGame.quit();
					// Opens the store page, records the event, then quits the stage and the game
					// in the same frame.
					Game.Quit();
				}
			}
			break;

		case exit:
			// Slides left until x reaches -mBufferCW, then disables itself, hides the banner and
			// stops the game-over music.
			if (x > 0 - Game.mBufferCW){
				x-=30;
			} else {
				animState = Enums.enumAnimLayoutState.wait;
				enabled = false;
				Game.hideBanner();
				StageGame.stopGameOverZic();
			}
			break;

		default:
			break;
		}

		// At rest the buttons sit at x 325, 165 and 5, 160 apart, and they move with the panel.
		btnScores.moveTo(delta + 325, 210);
		btnRetry.moveTo(delta + 165, 210);
		btnRateTheGame.moveTo(delta + 5, 210);
		
	}

	@Override
	public void onRender(){
		if (enabled){
			// Unlike the other panels, the background has no extra horizontal offset beyond delta.
			Game.drawBitmap(Game.getBitmap(2), 0 + delta + 0, 0);
			
			StageGame.GameDrawTextStroke(Game.getResString(R.string.inGame_GameOver), Game.mBufferCW+delta, 50, headPaint, headPaintStroke);
			
			// Destroyed and required counts are joined as "n/m". For example, 850 and 1000 give
			// 850/1000.
			StageGame.GameDrawTextStrokeGradientVertical(String.format(Game.getResString(R.string.inGame_GoodJobMissilesDestroyed), StageGame.missileDestroyedInLevelCount + "/" + StageGame.missile2DestroyInLevel), delta + 60, 130, scorePaint, scorePaintStroke, Color.argb(255,164,233,253), Color.WHITE);
			StageGame.GameDrawTextStrokeGradientVertical(String.format(Game.getResString(R.string.inGame_score), StageGame.getScoreTotal() + ""), delta + 60, 166, scorePaint, scorePaintStroke, Color.argb(255,164,233,253), Color.WHITE);
			
			btnScores.onRender();
			btnRetry.onRender();
			btnRateTheGame.onRender();
		}
	}
	
	
}
