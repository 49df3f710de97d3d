/*
 * Shows the end-of-challenge panel: it slides in from the right, waits for one of two buttons,
 * then slides out to the left. The constructor builds the text paints and buttons, shows the
 * banner and switches from game music to the end music. Each tick, onAction moves x by 30 through
 * the enter, wait and exit states and stores the panel's offset in delta. onRender reads that same
 * delta, so the background, text and buttons all move as one piece. The scores button leads to the
 * score screen; the rate button opens the store page and quits the game.
 */
package com.jalreto.game.MissileDefense.engine.layouts.challenge;

import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Typeface;

import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.engine.Enums;
import com.jalreto.game.MissileDefense.engine.levels.Levels;
import com.jalreto.game.MissileDefense.modCommon;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public class GameEndChallengeLayout extends GameObject {
	private Paint scorePaint, scorePaintStroke, headPaint, headPaintStroke;
	private Typeface tfScore;
	private Button btnRateTheGame, btnScores;
	private Enums.enumAnimLayoutState animState;
	public int animationIdx;
	/**
	 * Horizontal offset of the panel from its resting position (x == mBufferCW). onAction writes
	 * it and both button placement and onRender read it. It starts at 500, so a render before the
	 * first onAction draws the panel 500 pixels to the right.
	 */
	int delta = 500;

	public GameEndChallengeLayout() {
		// Starts one full buffer width right of the resting position, so the first delta computed
		// equals mBufferWidth.
		x = Game.mBufferWidth + Game.mBufferCW;
		animState = Enums.enumAnimLayoutState.enter;
		headPaintStroke = new Paint();
		headPaint = new Paint();
		scorePaintStroke = new Paint();
		scorePaint = new Paint();
		tfScore = Label.loadTypeface("ethnocentricrg.ttf");
		
		// Each stroke paint is drawn together with a fill paint of the same size, typeface and
		// alignment to outline the text. If only one of the pair is resized, the outline no longer
		// lines up.
		headPaintStroke.setStyle(Style.STROKE);
		headPaintStroke.setStrokeWidth(4);
		headPaintStroke.setColor(0xFF000000);
		headPaintStroke.setTextSize(40);
		headPaintStroke.setTypeface(tfScore);
		headPaintStroke.setAntiAlias(Game.getAliasing());
		headPaintStroke.setFilterBitmap(Game.getAliasing());
		headPaintStroke.setTextAlign(Align.CENTER);
		
		headPaint.setStyle(Style.FILL);
		headPaint.setColor(0xFF00FF00);
		headPaint.setTextSize(40);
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
		
		// These constructor coordinates are overwritten by the moveTo calls at the end of every
		// onAction. The label is nudged down 5 pixels and shrunk to size 14 to fit the button.
		btnScores = new Button(240, 210, 150, 50, true,
				Game.getResString(R.string.btnScores),
				Game.getBitmap(6), null, null, null);
		btnScores.setTypeface(tfScore);
		btnScores.getLabel().y += 5;
		btnScores.getLabel().setSize(14);
		
		btnRateTheGame = new Button(120, 210, 150, 50, true,
				Game.getResString(R.string.btnRateTheGame),
				Game.getBitmap(6), null, null, null);
		btnRateTheGame.setTypeface(tfScore);
		btnRateTheGame.getLabel().y += 5;
		btnRateTheGame.getLabel().setSize(14);
		
		show();
		Game.showBanner();
		
		StageGame.stopZic();
		StageGame.playGameEndZic();
	}

	public void onReset() {
		super.onReset();
		show();
	}

	public void onAction() {
		// Computed from x before this tick's move, so the buttons placed below trail the 30-pixel
		// step taken in the switch by one tick.
		delta = (int) x - Game.mBufferCW;
		switch (animState) {
		case enter:
			// For example, with mBufferWidth 480 the panel travels 480 pixels at 30 per tick and
			// settles after 16 ticks. The else branch clamps any overshoot back to exactly
			// mBufferCW.
			if (x > Game.mBufferCW) {
				x = x - 30;
			} else {
				x = Game.mBufferCW;
				animState = Enums.enumAnimLayoutState.wait;
			}
			break;

		case wait:
			// Buttons are only polled while waiting, so clicks during the slide-in or slide-out
			// are ignored.
			if (x > 0) {
				btnScores.onAction();
				if (btnScores.onClick) {
					animState = Enums.enumAnimLayoutState.exit;
					// The score screen is launched at once, while this panel still slides out over
					// the following ticks.
					StageGame.launchChallengeScoreGameFinished();
				}
				btnRateTheGame.onAction();
				if (btnRateTheGame.onClick) {
					animState = Enums.enumAnimLayoutState.exit;
					// Opens the store page for this package, then stops the stage and the game.
					modCommon.openMarket(Game.getContext(), "com.jalreto.game.MissileDefense");
					StageGame.quit();
					Game.Quit();
				}
			}
			break;
		case exit:
			// There is no clamp here, so the final x can overshoot -mBufferCW by up to 29 pixels
			// before the panel is retired.
			if (x > 0 - Game.mBufferCW) {
				x = x - 30;
			} else {
				// Once the panel is fully off-screen it is disabled, so onRender draws nothing
				// further. The state is set back to wait, the banner is hidden and the end music
				// is stopped.
				animState = Enums.enumAnimLayoutState.wait;
				enabled = false;
				Game.hideBanner();
				StageGame.stopGameEndZic();
			}
			break;
		}
		// At rest, when delta is 0, the buttons sit at x 290 and 40, both at y 210.
		btnScores.moveTo(delta + 290, 210);
		btnRateTheGame.moveTo(delta + 40, 210);
		
	}

	public void onRender() {
		if (enabled) {
			Game.drawBitmap(Game.getBitmap(0),  44 + (delta), 0);
			// The heading is centred on mBufferCW + delta, while the body lines below are
			// left-aligned from 90 + delta.
			StageGame.GameDrawTextStroke(Game.getResString(R.string.inGame_End), (Game.mBufferCW) + delta, 50, headPaint, headPaintStroke);
			StageGame.GameDrawTextStrokeGradientVertical(Game.getResString(R.string.inGame_EndYouDefeatedTheXXXLevels1), 90 + delta, 90, scorePaint, scorePaintStroke, 0xFFA4E9FD, 0xFFFFFFFF);
			// The format argument is the total level count from Levels, passed in as a string.
			StageGame.GameDrawTextStrokeGradientVertical(String.format(Game.getResString(R.string.inGame_EndYouDefeatedTheXXXLevels2), Integer.toString(Levels.levelsCount())) , 90 + delta, 110, scorePaint, scorePaintStroke, 0xFFA4E9FD, 0xFFFFFFFF);
			StageGame.GameDrawTextStrokeGradientVertical(String.format(Game.getResString(R.string.inGame_GoodJobLevel), Integer.toString(StageGame.CurrentLevelChallenge.levelNum)) , 90 + delta, 140, scorePaint, scorePaintStroke, 0xFFA4E9FD, 0xFFFFFFFF);
			StageGame.GameDrawTextStrokeGradientVertical(String.format(Game.getResString(R.string.inGame_GoodJobTotalScore), Integer.toString(StageGame.getScoreTotal())) , 90 + delta, 165, scorePaint, scorePaintStroke, 0xFFA4E9FD, 0xFFFFFFFF);

			btnScores.onRender();
			btnRateTheGame.onRender();
		}

	}
}
