/*
 * Draws and runs the pause panel, which slides in from the right, offers resume and quit buttons,
 * and slides off to the left once resumed. The constructor places it off screen and shows the
 * banner. Each frame, onAction steps the enter, wait and exit states by 30 pixels and moves the
 * buttons by the offset it computes, and onRender draws at that offset. The game is unpaused only
 * after the slide-out has finished.
 */
package com.jalreto.game.MissileDefense.engine.layouts.common;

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

public class GamePausedLayout extends GameObject {
    /**
     * Offset from the centred position, set from x at the top of each onAction.
     */
    int delta = 500;
    private Enums.enumAnimLayoutState animState;
    public int animationIdx;
    private Paint headPaintStroke;
    private Paint headPaint;
    private Paint scorePaintStroke;
    private Paint scorePaint;
    private Typeface tfScore;
    private Button btnResume;
    private Button btnQuit;

    public GamePausedLayout() {
        super();

        // Begins one full buffer width right of centre, so delta starts at mBufferWidth.
        this.x = Game.mBufferWidth + Game.mBufferCW;
        this.animState = Enums.enumAnimLayoutState.enter;
        this.headPaintStroke = new Paint();
        this.headPaint = new Paint();
        this.scorePaintStroke = new Paint();
        this.scorePaint = new Paint();
        this.tfScore = Label.loadTypeface("ethnocentricrg.ttf");
        headPaintStroke.setStyle(Paint.Style.STROKE);
        // The title uses a 32-size red fill over a 2-pixel black stroke, centre aligned.
        headPaintStroke.setStrokeWidth(2);
        headPaintStroke.setColor(Color.BLACK);
        headPaintStroke.setTextSize(32);
        headPaintStroke.setTypeface(tfScore);
        headPaintStroke.setAntiAlias(Game.getAliasing());
        headPaintStroke.setFilterBitmap(Game.getAliasing());
        headPaintStroke.setTextAlign(Align.CENTER);
        headPaint.setStyle(Paint.Style.FILL);
        headPaint.setColor(Color.RED);
        headPaint.setTextSize(32);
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
        // Both buttons are created at y 1000 until the first onAction moves them to y 100 and 160.
        // x is mBufferCW minus half the 150-pixel width, which centres them.
        btnResume = new Button(Game.mBufferCW - 75, 1000,
                            150, 50,
                            true,
                            Game.getResString(R.string.game_paused_resume_button),
                            Game.getBitmap(6),
                            null,
                            null,
                            null);
        btnResume.setTypeface(tfScore);
        btnResume.getLabel().y += 5;
        btnResume.getLabel().setSize(14);
        btnQuit = new Button(Game.mBufferCW - 75, 1000,
                            150, 50,
                            true,
                            Game.getResString(R.string.game_paused_quit_button),
                            Game.getBitmap(6),
                            null,
                            null,
                            null);
        btnQuit.setTypeface(tfScore);
        btnQuit.getLabel().y += 5;
        btnQuit.getLabel().setSize(14);

        // The banner appears while paused; the exit branch hides it again unless the game is over.
        this.show();
        Game.showBanner();
    }

    public void onReset() {
        super.onReset();
        this.show();
    }

    public void onAction() {
        // Uses x before this frame's step, so the drawn panel lags the animation by one step.
        delta = (int)x - Game.mBufferCW;

        switch (animState) {
            case enter:
                if (x > Game.mBufferCW)
                    x-=30;
                else {
                    x = Game.mBufferCW;
                    animState = Enums.enumAnimLayoutState.wait;
                }
            break;

            case wait:
                // Resume only starts the slide-out; unpausing waits for the slide to finish.
                if (x > 0) {
                    btnResume.onAction();
                    if (btnResume.onClick)
                        animState = Enums.enumAnimLayoutState.exit;

                    // Quit leaves the animation state untouched and hands off to the stage's quit
                    // prompt, so the panel stays in wait.
                    btnQuit.onAction();
                    if (btnQuit.onClick)
                        StageGame.askQuitWithouPauseAndUnpause();
                }
            break;

            case exit:
                if (x > 0 - Game.mBufferCW) {
                    x-=30;
                } else {
                    animState = Enums.enumAnimLayoutState.wait;
                    this.enabled = false;
                    // When the game is already over, the banner is left showing rather than
                    // hidden.
                    if (!StageGame.isGameOver)
                        Game.hideBanner();
                    // Called only after the panel has fully left, so play resumes with the pause
                    // screen gone.
                    StageGame.unpauseGame();
                }
            break;
        }
        // Both buttons stay horizontally centred and follow delta, 60 pixels apart vertically.
        btnResume.moveTo(Game.mBufferCW - 75 + delta, 100);
        btnQuit.moveTo(Game.mBufferCW - 75 + delta, 160);
    }

    public void onRender() {
        if (this.enabled) {
           // The background sits 44 pixels right of delta and the centred title at delta + 240. It
           // is filled with a vertical gradient toward white, and unlike the game-over panel there
           // is no try/catch around drawing.
           Game.drawBitmap(Game.getBitmap(1), delta + 44, 0);
           StageGame.GameDrawTextStrokeGradientVertical(Game.getResString(R.string.game_paused),
                    delta + 240,
                    50,
                    headPaint,
                    headPaintStroke,
                    -22272, Color.WHITE);
           btnResume.onRender();
           btnQuit.onRender();
        }
    }
}
