/*
 * Enemy missile that moves toward (xToGo, yToGo). On each unfrozen frame it checks whether it has
 * reached its destination, hit the city shield, or hit any intact launcher or building. Movement,
 * slowdown, trail colour and flame animation all read global StageGame flags, so freezing halts
 * the whole update and the slow flag scales speed. exploseMe is the scored destruction path: it
 * allocates an explosion, can add score, and reports the loss to StageGame.
 */
package com.jalreto.game.MissileDefense.engine.items.missiles;

import android.graphics.Rect;

import com.jalreto.game.MissileDefense.engine.items.bonus.CityShield;
import com.jalreto.game.MissileDefense.engine.items.buildings.Building;
import com.jalreto.game.MissileDefense.engine.items.launchers.MissileLauncher;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.Sprite;

public class MissileEnemy extends Sprite {
	public float xFrom;
	public float yFrom;
	public float xToGo;
	public float yToGo;

	public Building buildingTarget;

	public float velocity;
	public float velocityFactor;

	public int flammeIndexAnim;
	public int flameImgIdx;

	public MissileEnemy() {
		show();
		setBitmap(Game.getBitmap(15));
		setSize(8, 10);

		velocity = 1f;
		velocityFactor = 1f;
		this.setAntiAlias(Game.getAliasing());
		this.flameImgIdx = 16;
	}

	@Override
	public void onReset() {
		show();
		setBitmap(Game.getBitmap(15));
		setSize(8, 10);

		cw = 11;
		ch = 33;

		velocity = 1f;
		velocityFactor = 1f;
		this.flameImgIdx = 16;
	}

	public void moveMissile() {
		float missileDistanceX = xToGo - x;
		float missileDistanceY = yToGo - y;

		float missileDistance = (float) Math.sqrt(missileDistanceX
				* missileDistanceX + missileDistanceY * missileDistanceY);

		// Speed is velocity * velocityFactor along the unit direction, so velocity 1 with the slow
		// factor 0.3 covers 0.3 units per frame.
		float missileSpeedX = missileDistanceX / missileDistance
				* (velocity * velocityFactor);
		float missileSpeedY = missileDistanceY / missileDistance
				* (velocity * velocityFactor);

		this.x = x + missileSpeedX;
		this.y = y + missileSpeedY;

		float missileRadAngle = MathUtils.getAngle(missileSpeedX,
				missileSpeedY);
		// The heading in degrees plus 90 becomes the sprite rotation.
		int missileAngle = (int) MathUtils.toDegree(missileRadAngle) + 90;

		this.setAngle(missileAngle);
	}

	@Override
	public void onAction() {
		if (!StageGame.isFreezed) {
			moveMissile();

			// The factor is set after moving, so a change in the slow flag only takes effect on
			// the next frame.
			if (StageGame.isMissileEnemySlower) {
				velocityFactor = 0.3f;
			} else {
				velocityFactor = 1f;
			}

			// On detecte la collision entre le missile et la cible
			if ((Math.abs(this.x - xToGo) < 2)
					&& (Math.abs(this.y - yToGo) < 2)) {
				// on explose le missile
				this.enabled = false;

				// Reaching the destination within 2 units on both axes only disables the missile
				// and spawns an explosion, with no score added.
				StageGame.explosionAllocate(x, y, -1);
			}

			// On detecte la collision entre le missile et le bouclier

			if (StageGame.isCityShieldActivated()) {
				if (CityShield.checkHit((int) this.x, (int) this.y)) {
					StageGame.cityShieldBadaboom();
					// Combo 10 with isScore false gives the explosion combo 11 and adds no score,
					// while missileDestroyed still runs.
					this.exploseMe(10, false, false);
				}
			}

			// On detecte la collision entre le missile et les lanc.
			// Batterie
			for (int i = 0; i < StageGame.launchers.total; i++) {

				MissileLauncher ml = StageGame.launchers.array[i];

				if (!ml.isDestroy) {
					// Rapprocher le rect de collision
					Rect rl = ml.getRect();
					// The top, left and right edges move 20 units inward and the bottom stays put,
					// so the missile has to reach further into the launcher before it counts as a
					// hit.
					rl.top = rl.top + 20;
					rl.left = rl.left + 20;
					rl.right = rl.right - 20;

					// This hit disables the missile and destroys the launcher without going
					// through exploseMe, so no explosion, score or missileDestroyed call comes
					// from here.
					if (this.intersectRectSprite(rl)) {
						this.enabled = false;
						ml.destroyMe();
					}
				}
			}

			// On detecte la collision entre le missile et les Buildings
			for (int i = 0; i < StageGame.buildings.total; i++) {

				Building b = StageGame.buildings.array[i];

				if (!b.isDestroy) {
					// Rapprocher le rect de collision
					Rect rb = b.getRect();
					// The same 20-unit inset is applied on three sides as for launchers.
					rb.top = rb.top + 20;
					rb.left = rb.left + 20;
					rb.right = rb.right - 20;

					if (this.intersectRectSprite(rb)) {
						this.enabled = false;
						b.destroyMe();
					}
				}
			}
			
			// The flame bitmap cycles 16, 17, 18, 17.
			switch (flammeIndexAnim  )
			{
				case 0  :
				{
					this.flameImgIdx = 16;
					break;
				}
				case 1  :
				{
					this.flameImgIdx = 17;
					break;
				}
				case 2  :
				{
					this.flameImgIdx = 18;
					break;
				}
				case 3  :
				{
					this.flameImgIdx = 17;
					break;
				}
				default  	:
				{
					this.flameImgIdx = 16;
					break;
				}
			}

			flammeIndexAnim++;

			if (flammeIndexAnim >= 4  )
			{
				flammeIndexAnim = 0;
			}

			
		}
	}

	public boolean intersectRectSprite(Rect rect) {
		// Passes both rects to MathUtils.RectIntersect as left, top, right and bottom.
		Rect rsprite = getRect();

		return MathUtils.RectIntersect(rect.left, rect.top, rect.right,
				rect.bottom, rsprite.left, rsprite.top, rsprite.right,
				rsprite.bottom);
	}

	@Override
	public void onRender() {
		// While frozen the trail is skipped. Otherwise it uses yellow paint when enemy missiles
		// are slowed.
		if (!StageGame.isFreezed) {
			if (StageGame.isMissileEnemySlower) {
				Game.drawLine((int) xFrom, (int) yFrom, (int) x, (int) y,
					StageGame.MissileLinePaintLineYellow);
			} else {
					Game.drawLine((int) xFrom, (int) yFrom, (int) x, (int) y,
						StageGame.MissileLinePaint);
			}
		}

		Game.drawBitmap(Game.getBitmap(this.flameImgIdx), (int) x, (int) y, getAngle(), StageGame.MissileLinePaint);
		
		// overlay drawn while the game is frozen
		if (StageGame.isFreezed) {
			Game.drawBitmap(Game.getBitmap(8), (int) x, (int) y,
					this.getAngle(), StageGame.MissileLinePaint);
		}

		super.onRender();
	}

	public void exploseMe(int combo, boolean silent) {
		// Convenience form that always adds score.
		exploseMe(combo, silent, true);
	}

	public void exploseMe(int combo, boolean silent, boolean isScore) {
		this.enabled = false;
		// The explosion gets combo + 1, while score uses the original combo. For example, combo 0
		// gives explosion combo 1 and addScore(10, 0).
		StageGame.explosionAllocate(x, y, combo + 1, silent, false);

		if (isScore) {
			StageGame.addScore(10, combo);
		}

		StageGame.missileDestroyed();
	}

}
