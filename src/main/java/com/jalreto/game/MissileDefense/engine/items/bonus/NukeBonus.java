/*
 * Flies a nuke pickup sprite toward StageGame.NukeButton and unlocks the nuke on arrival. The
 * constructor sets up paints and the destination; each onAction steps 10 units toward that point
 * and, once the sprite's rect overlaps the button's rect, disables itself and calls
 * StageGame.enableNuke. While in flight onRender draws the sprite and queues a localized loading
 * message on StageGame.textPile.
 */
package com.jalreto.game.MissileDefense.engine.items.bonus;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.engine.texts.TextPileItem;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.Sprite;

public class NukeBonus extends Sprite {
	private Typeface tfScore;
	private Paint scorePaint;
	private Paint scorePaintStroke;
	private float yToGo, xToGo;
	private Rect targetRect;

	public NukeBonus() {
		show();
		scorePaintStroke = new Paint();
		scorePaint = new Paint();
		tfScore = Label.loadTypeface("ethnocentricrg.ttf");
		scorePaintStroke.setStyle(Paint.Style.STROKE);
		scorePaintStroke.setStrokeWidth(1.0F);
		scorePaintStroke.setColor(Color.BLACK);
		scorePaintStroke.setTextSize(24.0F);
		scorePaintStroke.setTypeface(tfScore);
		scorePaintStroke.setAntiAlias(Game.getAliasing());
		scorePaintStroke.setFilterBitmap(Game.getAliasing());
		scorePaintStroke.setTextAlign(Paint.Align.LEFT);
		scorePaintStroke.setAlpha(150);
		scorePaint.setStyle(Paint.Style.FILL);
		scorePaint.setColor(Color.WHITE);
		scorePaint.setTextSize(24.0F);
		scorePaint.setTypeface(tfScore);
		scorePaint.setAntiAlias(Game.getAliasing());
		scorePaint.setFilterBitmap(Game.getAliasing());
		scorePaint.setTextAlign(Paint.Align.LEFT);
		scorePaint.setAlpha(150);
		setSize(24, 24);
		setBitmap(63);

		setupDestination();
	}

	private void setupDestination() {
		// The aim point is the button's x and y plus its cw and ch values, read once here, so
		// later moves of the button are not followed.
		xToGo = StageGame.NukeButton.x + StageGame.NukeButton.cw;
		yToGo = StageGame.NukeButton.y + StageGame.NukeButton.ch;
		targetRect = StageGame.NukeButton.getRect();
		// The target rect is shifted 20 right and 20 down; intersectRectSprite shifts the sprite's
		// rect by the same 20 pixels, keeping the two aligned for the overlap test.
		targetRect.top += 20;
		targetRect.left += 20;
		targetRect.right += 20;
		targetRect.bottom += 20;
	}

	@Override
	public void onAction() {
		if (enabled) {
			float dx = xToGo - x;
			float dy = yToGo - y;
			float longueur = (float) Math.sqrt(dx * dx + dy * dy);
			// Moves a fixed 10 units per call along the straight line to the aim point, whatever
			// the remaining distance.
			float vx = dx / longueur * 10.0f;
			float vy = dy / longueur * 10.0f;
			x += vx;
			y += vy;

			// enabled is cleared before enableNuke, so the nuke is granted a single time.
			if (intersectRectSprite(targetRect)) {
				enabled = false;
				StageGame.enableNuke();
			}
		}
	}

	public boolean intersectRectSprite(Rect r) {
		Rect r2 = getRect();
		r2.top += 20;
		r2.left += 20;
		r2.right += 20;
		r2.bottom += 20;
		return MathUtils.RectIntersect(r.left, r.top, r.right, r.bottom, r2.left, r2.top, r2.right, r2.bottom);

	}

	@Override
	public void onRender() {
		if (enabled) {
			// The sprite's own render runs first, then the loading label is added to
			// StageGame.textPile.
			super.onRender();
			StageGame.textPile.items.add(new TextPileItem(Game.getResString(R.string.bonus_loading_nuke), 0, false, scorePaint, scorePaintStroke, true, -5969411, Color.WHITE));
		}
	}
}
