/*
 * An enemy missile that flies from above the screen toward a point and, on arrival, explodes and
 * splits into three enemy missiles. Each split missile is aimed at one of launchers 0 to 2.
 * onReset sets its path, start position and warning text, and the constructor sets none of these,
 * so onReset must run before use. Each onAction moves it one step along a straight line unless the
 * stage is frozen. onRender draws the trail, the flame and the sprite. exploseMe is the path for
 * when it is shot down: it disables the missile, spawns an explosion, may add score, and reports
 * the kill to the stage.
 */
package com.jalreto.game.MissileDefense.engine.items.malus;

import android.graphics.Rect;

import com.jalreto.game.MissileDefense.engine.texts.malus.TextMissileFragmented;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.Sprite;

public class MissileFragment extends Sprite {

	/**
	 * velocityFactor is set at the end of each step and used on the next one. It stays 0 until the
	 * first step has run, so the missile does not move on that first step.
	 */
	public float xFrom, yFrom, xToGo, yToGo, velocity, velocityFactor;
	public int flammeIndexAnim, flameImgIdx;
	public TextMissileFragmented warningText;

	public MissileFragment() {
		super();
	}

	@Override
	public void onReset() {
		this.show();
		this.setBitmap(Game.getBitmap(23));
		this.setSize(15, 26);
		xFrom = Game.mBufferCW;
		// The missile starts 400 pixels above the top edge at the buffer's horizontal centre, and
		// heads straight down to y = 100.
		yFrom = -400;
		xToGo = Game.mBufferCW;
		yToGo = 100;
		this.setAntiAlias(Game.getAliasing());
		this.velocity = 1.0f;
		this.x = xFrom;
		this.y = yFrom;
		warningText = new TextMissileFragmented();
	}

	@Override
	public void onAction() {
		if (enabled) {
			if (warningText != null) {
				if (warningText.enabled) {
					// The warning text is updated until it disables itself, and then the reference
					// is dropped.
					warningText.onAction();
				} else {
					warningText = null;
				}
			}

			if (!StageGame.isFreezed) {
				float dx, dy;
				dx = xToGo - this.x;
				dy = yToGo - this.y;
				float longueur = (float) Math.sqrt(dx * dx + dy * dy);
				// Each step moves velocity × 5 × velocityFactor pixels toward the target: 5 pixels
				// normally, or 1.5 when enemy missiles are slowed (factor 0.3).
				float vx = dx / longueur * (velocity * 5 * velocityFactor);
				float vy = dy / longueur * (velocity * 5 * velocityFactor);
				this.x += vx;
				this.y += vy;

				float angle = MathUtils.getAngle(vx, vy);
				setAngle((int) MathUtils.toDegree(angle) + 90);

				// Arrival means being within 5 pixels on both axes. With steps of at most 5 pixels
				// at velocity 1, the missile lands inside that window.
				if (Math.abs(this.x - xToGo) < 5 && Math.abs(this.y - yToGo) < 5) {
					StageGame.explodeAllocate(this.x, this.y);

					// Split into three missiles, one aimed at each launcher
					StageGame.launchEnemyMissileCustom((int) this.x, (int) this.y, (int) StageGame.launchers.array[0].x, (int) StageGame.launchers.array[0].y, 2);
					StageGame.launchEnemyMissileCustom((int) this.x, (int) this.y, (int) StageGame.launchers.array[1].x, (int) StageGame.launchers.array[1].y, 2);
					StageGame.launchEnemyMissileCustom((int) this.x, (int) this.y, (int) StageGame.launchers.array[2].x, (int) StageGame.launchers.array[2].y, 2);

					enabled = false;
				}

				// The flame index cycles 0, 1, 2, 3 and wraps back to 0.
				flammeIndexAnim++;
				if (flammeIndexAnim >= 4) {
					flammeIndexAnim = 0;
				}

				if (StageGame.isMissileEnemySlower) {
					velocityFactor = .3f;
				} else {
					velocityFactor = 1f;
				}
			}
		}
	}

	@Override
	public void onRender() {
		if (enabled) {
			if (warningText != null) {
				warningText.onRender();
			}

			if (velocity > 1.0f) {
				// The trail is a line from the start point to the current position, drawn with the
				// red paint when velocity is above 1.
				Game.drawLine((int) xFrom, (int) yFrom, (int) this.x, (int) this.y, StageGame.MissileLinePaintLineRed);
			} else {
				Game.drawLine((int) xFrom, (int) yFrom, (int) this.x, (int) this.y, StageGame.MissileLinePaint);
			}

			// Flame frames 0 to 3 map to bitmaps 16, 17, 18, 17, so the flame swells and shrinks.
			switch (flammeIndexAnim) {
			case 0:
				flameImgIdx = 16;
				break;
			case 1:
				flameImgIdx = 17;
				break;
			case 2:
				flameImgIdx = 18;
				break;
			case 3:
				flameImgIdx = 17;
				break;
			default:
				flameImgIdx = 16;
				break;
			}

			Game.drawBitmap(Game.getBitmap(flameImgIdx), (int) this.x, (int) this.y - 5, getAngle(), StageGame.MissileLinePaint);

			if (StageGame.isFreezed) {
				// While frozen, bitmap 8 is drawn over the missile at its angle.
				Game.drawBitmap(Game.getBitmap(8), (int) this.x, (int) this.y, getAngle(), StageGame.MissileLinePaint);
			}

			super.onRender();

		}
	}

	public boolean intersectRectSprite(Rect r) {
		// Tests the given rectangle against this sprite's current bounds.
		Rect r2 = getRect();
		return MathUtils.RectIntersect(r.left, r.top, r.right, r.bottom, r2.left, r2.top, r2.right, r2.bottom);
	}

	public void exploseMe(int combo, boolean silent) {
		exploseMe(combo, silent, true);
	}

	public void exploseMe(int combo, boolean silent, boolean scoreIt) {
		enabled = false;
		// The explosion gets combo + 1. Score is 100 per the combo passed in.
		StageGame.explosionAllocate(x, y, combo + 1, silent, false);
		if (scoreIt) {
			StageGame.addScore(100, combo);
		}
		// The kill is reported to the stage whether or not score is given.
		StageGame.missileDestroyed();
	}
}
