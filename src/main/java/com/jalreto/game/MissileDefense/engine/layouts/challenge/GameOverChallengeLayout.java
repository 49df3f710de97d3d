/*
 * Draws and runs the challenge-mode game-over panel, which slides in from the right, waits for a
 * button press, then slides off to the left. The constructor places the panel off screen, builds
 * the paints and two buttons, shows the banner and switches to the game-over music. Each frame,
 * onAction advances the enter, wait and exit states and moves the buttons by a computed offset,
 * and onRender draws everything at that same offset. The rate button is polled and drawn only when
 * the challenge level number is above 2.
 */
package com.jalreto.game.MissileDefense.engine.layouts.challenge;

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

public class GameOverChallengeLayout extends GameObject {
    /**
     * Horizontal offset of the panel from its centred position, recomputed at the start of each
     * onAction as x minus mBufferCW; 0 means centred and positive means still to the right. The
     * initial 500 only matters if onRender runs before the first onAction.
     */
    int delta = 500;
    private Enums.enumAnimLayoutState animState;
    public int animationIdx;

    private Paint headPaintStroke;
    private Paint headPaint;
    private Paint scorePaintStroke;
    private Paint scorePaint;
    private Typeface tfScore;

    private Button btnScores;

    private Button btnRateTheGame;

    public GameOverChallengeLayout() {
        super();
        
        // Start one full buffer width right of centre, so delta begins at mBufferWidth and the
        // panel starts off screen.
        this.x = Game.mBufferWidth + Game.mBufferCW;
        this.animState = Enums.enumAnimLayoutState.enter;

        this.headPaintStroke = new Paint();
        this.headPaint = new Paint();
        this.scorePaintStroke = new Paint();
        this.scorePaint = new Paint();
        // One typeface is shared by both paint pairs and both buttons.
        this.tfScore = Label.loadTypeface("ethnocentricrg.ttf");

        //Head
        headPaintStroke.setStyle(Paint.Style.STROKE);
        // Each text is drawn twice, a black stroke outline under a coloured fill, so every size
        // needs a stroke paint and a fill paint with matching size, typeface and alignment.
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
        
        //Score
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
        
        //Scores
        btnScores = new Button(240, 210, 150, 50,
                            true,
                            Game.getResString(R.string.btnScores),
                            Game.getBitmap(6),
                            null,
                            null,
                            null);
        // The coordinates passed to the constructor are replaced on the first onAction, which
        // moves both buttons every frame. Each label is shifted 5 pixels down and set to size 14,
        // and the rate button gets the same treatment.
        btnScores.setTypeface(tfScore);
        btnScores.getLabel().y += 5;
        btnScores.getLabel().setSize(14);

        //Rate the game
        btnRateTheGame = new Button(120, 210, 150, 50,
                            true,
                            Game.getResString(R.string.btnRateTheGame),
                            Game.getBitmap(6),
                            null,
                            null,
                            null);
        btnRateTheGame.setTypeface(tfScore);
        btnRateTheGame.getLabel().y += 5;
        btnRateTheGame.getLabel().setSize(14);

        // Showing the panel, the banner and the music switch happen once here; onReset repeats
        // only show().
        this.show();
        Game.showBanner();
        StageGame.stopZic();        
        StageGame.playGameOverZic();
    }

    public void onReset() {
        super.onReset();
        this.show();
    }

    public void onAction() {
        // delta is taken from x before this frame's step, so the buttons and the rendered panel
        // trail the animation by one 30-pixel step.
        delta = (int)x - Game.mBufferCW;

        switch (animState) {
            case enter:
                // Moves 30 pixels per call and snaps to centre on the first call where x is no
                // longer right of it. For example, with mBufferCW 240 and mBufferWidth 480, x goes
                // 720, 690, down to 240, and the switch to wait happens on the 17th call.
                if (x > Game.mBufferCW)
                    x-=30;
                else {
                    x = Game.mBufferCW;
                    animState = Enums.enumAnimLayoutState.wait;
                }
            break;
            
            case wait:
                // Input is polled only while x is positive, which holds once the panel is centred
                // for any positive mBufferCW.
                if (x > 0) {
                    btnScores.onAction();
                    // Scores starts the slide-out and launches the score screen in the same frame.
                    // Analytics errors are caught and printed, so they do not stop the transition.
                    if (btnScores.onClick) {
                        animState = Enums.enumAnimLayoutState.exit;
                        StageGame.launchChallengeScoreGameFinished();
                        try {
							GoogleAnalytics.trackAndDispatch("Mode/Challenge/Scores");
						} catch (Exception e) {
							e.printStackTrace();
						}
                    }
                    
                    // The rate button is only offered past level 2
                    if (StageGame.CurrentLevelChallenge.levelNum > 2) {
	                    // Polled under the same level test that onRender uses, so the button
	                    // cannot be clicked while it is not drawn.
	                    btnRateTheGame.onAction();
	                    if (btnRateTheGame.onClick) {
	                        animState = Enums.enumAnimLayoutState.exit;
							// Rating opens the store listing for the game's package, records the
							// event, then quits both the stage and the game.
							modCommon.openMarket(Game.getContext(), "com.jalreto.game.MissileDefense");
							try {
								GoogleAnalytics.trackAndDispatch("Mode/Challenge/RateGame");
							} catch (Exception e) {
								e.printStackTrace();
							}
							StageGame.quit();
							Game.Quit();
	                    }
                    }
                }
            break;
            
            case exit:
                // Slide left 30 pixels per call until x is no longer above minus mBufferCW, so
                // delta ends near minus twice mBufferCW.
                if (x > 0 - Game.mBufferCW) {
                	x-=30;
                } else {
                    // Once the panel is out, it disables itself, hides the banner shown by the
                    // constructor and stops the game-over music; onRender then draws nothing.
                    animState = Enums.enumAnimLayoutState.wait;
                	this.enabled = false;
                	Game.hideBanner();
                	StageGame.stopGameOverZic();
                }
            break;
        }
        // The buttons follow the panel offset, with Scores 290 pixels and Rate 40 pixels right of
        // delta, both at y 210.
        btnScores.moveTo(delta + 290, 210);
        btnRateTheGame.moveTo(delta + 40, 210);
    }

    public void onRender() {
        if (this.enabled) {
            // An OutOfMemoryError (after requesting a GC) or any other exception is printed, so a
            // failed draw skips the rest of this frame instead of propagating.
            try {
                // Background, texts and buttons are all positioned from delta, so they slide
                // together.
                Game.drawBitmap(Game.getBitmap(2), delta, 0);
    
                //Head
                StageGame.GameDrawTextStroke(Game.getResString(R.string.inGame_GameOver),
                            Game.mBufferCW + delta,
                            50,
                            headPaint,
                            headPaintStroke);

                // The level and score lines share x delta + 90 and sit 36 pixels apart; each is
                // filled with a vertical gradient from the given colour to white.
                StageGame.GameDrawTextStrokeGradientVertical(String.format(Game.getResString(R.string.inGame_level), StageGame.CurrentLevelChallenge.levelNum + ""),
                            delta + 90,
                            130,
                            scorePaint,
                            scorePaintStroke,
                            -5969411,
                            Color.WHITE);
                StageGame.GameDrawTextStrokeGradientVertical(String.format(Game.getResString(R.string.inGame_score), StageGame.getScoreTotal() + ""),
                            delta + 90,
                            166,
                            scorePaint,
                            scorePaintStroke,
                            -5969411,
                            Color.WHITE);
                btnScores.onRender();
                // Same level test as in onAction.
                if (StageGame.CurrentLevelChallenge.levelNum > 2)
                	btnRateTheGame.onRender();
            }
            catch (OutOfMemoryError e) { System.gc(); e.printStackTrace(); } 
            catch (Exception e) { e.printStackTrace(); }
        }
    }
}
