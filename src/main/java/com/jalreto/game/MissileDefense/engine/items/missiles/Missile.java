/*
 * Player missile that flies toward (xToGo, yToGo), keeps a MissileTarget marker at that
 * destination, and explodes on arrival. Each onAction steps along the unit direction to the
 * destination, turns the sprite to face its heading, checks for arrival and advances a four-step
 * flame animation. onRender draws the marker, then a trail from (xFrom, yFrom), then the flame and
 * then the body. The missile and its marker share enabled state, and exploseMe turns both off.
 */
package com.jalreto.game.MissileDefense.engine.items.missiles;

import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.Sprite;

public class Missile extends Sprite {
	public float xFrom;
	public float yFrom;
	public float xToGo;
	public float yToGo;

	public float velocity;

	public MissileTarget target;

	public int flammeIndexAnim;
	public int flameImgIdx;

	public Missile() {
		show();
		setBitmap(Game.getBitmap(24));
		setSize(8, 10);
		target = new MissileTarget(this);
		this.setAntiAlias(Game.getAliasing());
		this.flameImgIdx = 16;
	}

	public void onReset() {
		show();
		setBitmap(Game.getBitmap(24));
		setSize(8, 10);
		
		// The old marker is disabled before it is replaced, so its own enabled checks stop it from
		// updating and drawing.
		if (target != null  )
		{
			target.enabled = false;
			target = null;
		}
		
		target = new MissileTarget(this);
		this.setAntiAlias(Game.getAliasing());

		if (StageGame.isMissileFaster) {
			velocity = 2f;
		} else {
			velocity = 1f;
		}
		
		this.flameImgIdx = 16;
	}

	public void onAction() {

		float missileDistanceX = xToGo - x;
		float missileDistanceY = yToGo - y;

		float missileDistance = (float) Math.sqrt(missileDistanceX
				* missileDistanceX + missileDistanceY * missileDistanceY);

		// Step length is velocity * 5 along the unit direction. An offset of (30, 40) has length
		// 50, so velocity 1 gives a step of (3, 4) and velocity 2 gives (6, 8).
		float missileSpeedX = missileDistanceX / missileDistance
				* (velocity * 5f);
		float missileSpeedY = missileDistanceY / missileDistance
				* (velocity * 5f);

		x = x + missileSpeedX;
		y = y + missileSpeedY;

		float missileRadAngle = MathUtils.getAngle(missileSpeedX,
				missileSpeedY);
		// The heading is converted to degrees and 90 is added before it is used as the sprite
		// rotation.
		int missileAngle = (int) MathUtils.toDegree(missileRadAngle) + 90;

		setAngle(missileAngle);

		

		if (velocity > 1  )
		{
			// The arrival window is 10 on each axis at velocity 2 and 5 at velocity 1, so it
			// doubles along with the step length.
			if ((Math.abs(x - xToGo) < 10) && (Math.abs(y - yToGo) < 10)) {

				// Snaps to the marker's position, which the marker last copied from xToGo and
				// yToGo.
				x = target.x;
				y = target.y;
				exploseMe();
			} else {
				if (this.enabled) {
					target.onAction();
				}
			}
		}
		else
		{
			if ((Math.abs(x - xToGo) < 5) && (Math.abs(y - yToGo) < 5)) {

				x = target.x;
				y = target.y;
				exploseMe();
			} else {
				if (this.enabled) {
					target.onAction();
				}
			}

		}

		// The flame bitmap cycles 16, 17, 18, 17 while the counter wraps from 3 back to 0.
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

	@Override
	public void onRender() {

		// The marker is drawn first, so the trail, flame and body appear over it. Red trail paint
		// marks the fast velocity.
		target.onRender();

		if (velocity > 1  )
		{
			Game.drawLine((int) xFrom, (int) yFrom, (int) x, (int) y,
				StageGame.MissileLinePaintLineRed);
		}
		else
		{
			Game.drawLine((int) xFrom, (int) yFrom, (int) x, (int) y,
				StageGame.MissileLinePaint);
			
		}

		Game.drawBitmap(Game.getBitmap(this.flameImgIdx), (int) x, (int) y, getAngle(), StageGame.MissileLinePaint);

		super.onRender();
	}

	public void exploseMe() {
		// Disabling the marker as well stops both its onAction and its onRender.
		enabled = false;

		StageGame.explosionAllocate(x, y, -1, false, true);
		target.enabled = false;

	}

}
