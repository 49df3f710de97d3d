/*
 * Sends three missile pickups from one start point toward the three entries of
 * StageGame.launchers, one per launcher. Each onAction moves every pending pickup 10 units
 * straight at its launcher; when its 24 by 24 box overlaps the launcher's rect, that launcher gets
 * a third of the bonus and a reload sound plays. When all three are done the object disables
 * itself; until then onRender draws each pending pickup and queues a localized total on
 * StageGame.textPile.
 */
package com.jalreto.game.MissileDefense.engine.items.bonus;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.jalreto.game.MissileDefense.App;
import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.engine.texts.TextPileItem;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

public class MissilesBonus extends GameObject {
	private Typeface tfScore;
	private Paint scorePaint;
	private Paint scorePaintStroke;
	/**
	 * Each xN, yN pair is the top-left corner of the pickup heading for launchers.array[N - 1];
	 * loadedN marks it delivered or skipped.
	 */
	private float x1 = -1;
	private float y1 = -1;
	private float x2 = -1;
	private float y2 = -1;
	private float x3 = -1;
	private float y3 = -1;
	private boolean loaded1;
	private boolean loaded2;
	private boolean loaded3;
	/**
	 * Total missiles to hand out; each launcher gets this divided by 3 in integer math, so 10
	 * gives 3 each and 1 is lost.
	 */
	private int _missilesByLauncher;
	private String text;

	public MissilesBonus(final int missilesByLauncher, float _x, float _y) {
		_missilesByLauncher = missilesByLauncher;
		x1 = _x;
		x2 = _x;
		x3 = _x;
		y1 = _y;
		y2 = _y;
		y3 = _y;
		loaded1 = false;
		loaded2 = false;
		loaded3 = false;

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

		text = "";
	}

	@Override
	public void onAction() {
		if (enabled) {
			// If the launcher is destroyed, the else branch marks its pickup loaded at once, so it
			// delivers nothing and no longer blocks completion; only indexes 0 to 2 are read.
			if (loaded1 == false && StageGame.launchers.array[0].isDestroy == false) {
				float dx = StageGame.launchers.array[0].x - x1;
				float dy = StageGame.launchers.array[0].y - y1;
				float longueur = (float) Math.sqrt(dx * dx + dy * dy);
				// Normalising the direction and scaling by 10 gives a constant speed: with dx = 30
				// and dy = 40 the length is 50, so the step is (6, 8).
				float vx = dx / longueur * 10.0f;
				float vy = dy / longueur * 10.0f;
				x1 += vx;
				y1 += vy;
				if (intersectRectSprite(x1, y1, StageGame.launchers.array[0].getRect())) {
					StageGame.launchers.array[0].addMissileLoaded(_missilesByLauncher / 3);
					loaded1 = true;
					App.SoundReload.play();
				}
			} else
				loaded1 = true;

			if (loaded2 == false && StageGame.launchers.array[1].isDestroy == false) {
				float dx = StageGame.launchers.array[1].x - x2;
				float dy = StageGame.launchers.array[1].y - y2;
				float longueur = (float) Math.sqrt(dx * dx + dy * dy);
				float vx = dx / longueur * 10.0f;
				float vy = dy / longueur * 10.0f;
				x2 += vx;
				y2 += vy;
				if (intersectRectSprite(x2, y2, StageGame.launchers.array[1].getRect())) {
					StageGame.launchers.array[1].addMissileLoaded(_missilesByLauncher / 3);
					loaded2 = true;
					App.SoundReload.play();
				}
			} else
				loaded2 = true;

			if (loaded3 == false && StageGame.launchers.array[2].isDestroy == false) {
				float dx = StageGame.launchers.array[2].x - x3;
				float dy = StageGame.launchers.array[2].y - y3;
				float longueur = (float) Math.sqrt(dx * dx + dy * dy);
				float vx = dx / longueur * 10.0f;
				float vy = dy / longueur * 10.0f;
				x3 += vx;
				y3 += vy;
				if (intersectRectSprite(x3, y3, StageGame.launchers.array[2].getRect())) {
					StageGame.launchers.array[2].addMissileLoaded(_missilesByLauncher / 3);
					loaded3 = true;
					App.SoundReload.play();
				}
			} else
				loaded3 = true;

			// Finishing needs all three flags, whether each came from a delivery or from a
			// destroyed launcher.
			if (loaded1 && loaded2 && loaded3) {
				enabled = false;
			}

			// Shows the per-launcher share times the live launcher count, e.g. 12 missiles with 2
			// launchers standing reads 8; this runs even after enabled is cleared, but onRender
			// then skips it.
			text = String.format(Game.getResString(R.string.bonus_loading_missile), "" + (_missilesByLauncher / 3 * StageGame.launchersAvailableCount()));
		}
	}

	/**
	 * Builds a 24 by 24 box at (_x, _y), the same size passed to setSize, and tests it against r
	 * with MathUtils.RectIntersect.
	 */
	public boolean intersectRectSprite(float _x, float _y, Rect r) {
		Rect r2 = new Rect();
		r2.top = (int) _y;
		r2.left = (int) _x;
		r2.right = (int) (_x + 24);
		r2.bottom = (int) (_y + 24);

		return MathUtils.RectIntersect(r.left, r.top, r.right, r.bottom, r2.left, r2.top, r2.right, r2.bottom);

	}

	@Override
	public void onRender() {
		if (enabled) {
			StageGame.textPile.items.add(new TextPileItem(text, 0, false, scorePaint, scorePaintStroke, true, -5969411, Color.WHITE));
			// Pickups are drawn at their truncated coordinates only while still in flight toward a
			// standing launcher.
			if (StageGame.launchers.array[0].isDestroy == false && loaded1 == false)
				Game.drawBitmap(Game.getBitmap(61), (int) x1, (int) y1, StageGame.DefaultPaint);
			if (StageGame.launchers.array[1].isDestroy == false && loaded2 == false)
				Game.drawBitmap(Game.getBitmap(61), (int) x2, (int) y2, StageGame.DefaultPaint);
			if (StageGame.launchers.array[2].isDestroy == false && loaded3 == false)
				Game.drawBitmap(Game.getBitmap(61), (int) x3, (int) y3, StageGame.DefaultPaint);
		}
	}

}
