/*
 * Nuke missile that travels from (mBufferCW, mBufferHeight) toward a fixed point and, on arrival,
 * replaces StageGame.nukeExplosion with a new ExplosionNuke. onAction moves 5 units per frame,
 * tests for arrival, and advances two animations. One is a four-step flame; the other is smoke
 * that plays through once and then loops its later frames. onRender draws the smoke offset below
 * the missile, then the flame, then the body.
 */
package com.jalreto.game.MissileDefense.engine.items.missiles;

import com.jalreto.game.MissileDefense.engine.items.explosions.ExplosionNuke;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Sprite;

public class MissileNuke extends Sprite {

	public float xToGo;
	public float yToGo;

	public int flammeIndexAnim;
	public int smokeIndexAnim;

	public int flameImgIdx = 20;
	public int smokeImgIdx = 224;

	public MissileNuke() {
		show();
		setBitmap(Game.getBitmap(19));
		setSize(16, 20);
		// Start and destination share x = mBufferCW, so the flight is purely vertical.
		x = Game.mBufferCW;
		y = Game.mBufferHeight;
		xToGo = Game.mBufferCW;
		// With mBufferCH at 400, yToGo is 400 - 200 = 200.
		yToGo = Game.mBufferCH - (Game.mBufferCH / 2);
		setAntiAlias(Game.getAliasing());
	}

	/**
	 * Restores bitmap indices, start point and destination; the animation counters keep their
	 * current values.
	 */
	public void onReset() {
		flameImgIdx = 20;
		smokeImgIdx = 224;
		show();
		setBitmap(Game.getBitmap(19));
		setSize(16, 20);
		x = Game.mBufferCW;
		y = Game.mBufferHeight;
		xToGo = Game.mBufferCW;
		yToGo = Game.mBufferCH - (Game.mBufferCH / 2);
		setAntiAlias(Game.getAliasing());
	}

	@Override
	public void onAction() {

		float missileDistanceX = xToGo - x;
		float missileDistanceY = yToGo - y;

		float missileDistance = (float) Math.sqrt(missileDistanceX
				* missileDistanceX + missileDistanceY * missileDistanceY);

		// The step is a fixed 5 units along the unit direction, and arrival needs the missile
		// within 3 units on each axis.
		float missileSpeedX = missileDistanceX / missileDistance * 5f;
		float missileSpeedY = missileDistanceY / missileDistance * 5f;

		x = x + missileSpeedX;
		y = y + missileSpeedY;

		if ((Math.abs(x - xToGo) < 3) && (Math.abs(y - yToGo) < 3)) {

			exploseMe();
		}

		// The flame bitmap cycles 20, 21, 22, 21.
		switch (flammeIndexAnim) {
		case 0: {
			this.flameImgIdx = 20;
			break;
		}
		case 1: {
			this.flameImgIdx = 21;
			break;
		}
		case 2: {
			this.flameImgIdx = 22;
			break;
		}
		case 3: {
			this.flameImgIdx = 21;
			break;
		}
		default: {
			this.flameImgIdx = 20;
			break;
		}
		}

		// Counter values 0 to 39 map to bitmaps 224 plus the counter, that is 224 to 263, so the
		// first pass shows all 40 smoke frames.
		switch (smokeIndexAnim) {
		case 0: {
			this.smokeImgIdx = 224;
			break;
		}
		case 1: {
			this.smokeImgIdx = 225;
			break;
		}
		case 2: {
			this.smokeImgIdx = 226;
			break;
		}
		case 3: {
			this.smokeImgIdx = 227;
			break;
		}
		case 4: {
			this.smokeImgIdx = 228;
			break;
		}
		case 5: {
			this.smokeImgIdx = 229;
			break;
		}
		case 6: {
			this.smokeImgIdx = 230;
			break;
		}
		case 7: {
			this.smokeImgIdx = 231;
			break;
		}
		case 8: {
			this.smokeImgIdx = 232;
			break;
		}
		case 9: {
			this.smokeImgIdx = 233;
			break;
		}
		case 10: {
			this.smokeImgIdx = 234;
			break;
		}
		case 11: {
			this.smokeImgIdx = 235;
			break;
		}
		case 12: {
			this.smokeImgIdx = 236;
			break;
		}
		case 13: {
			this.smokeImgIdx = 237;
			break;
		}
		case 14: {
			this.smokeImgIdx = 238;
			break;
		}
		case 15: {
			this.smokeImgIdx = 239;
			break;
		}
		case 16: {
			this.smokeImgIdx = 240;
			break;
		}
		case 17: {
			this.smokeImgIdx = 241;
			break;
		}
		case 18: {
			this.smokeImgIdx = 242;
			break;
		}
		case 19: {
			this.smokeImgIdx = 243;
			break;
		}
		case 20: {
			this.smokeImgIdx = 244;
			break;
		}
		case 21: {
			this.smokeImgIdx = 245;
			break;
		}
		case 22: {
			this.smokeImgIdx = 246;
			break;
		}
		case 23: {
			this.smokeImgIdx = 247;
			break;
		}
		case 24: {
			this.smokeImgIdx = 248;
			break;
		}
		case 25: {
			this.smokeImgIdx = 249;
			break;
		}
		case 26: {
			this.smokeImgIdx = 250;
			break;
		}
		case 27: {
			this.smokeImgIdx = 251;
			break;
		}
		case 28: {
			this.smokeImgIdx = 252;
			break;
		}
		case 29: {
			this.smokeImgIdx = 253;
			break;
		}
		case 30: {
			this.smokeImgIdx = 254;
			break;
		}
		case 31: {
			this.smokeImgIdx = 255;
			break;
		}
		case 32: {
			this.smokeImgIdx = 256;
			break;
		}
		case 33: {
			this.smokeImgIdx = 257;
			break;
		}
		case 34: {
			this.smokeImgIdx = 258;
			break;
		}
		case 35: {
			this.smokeImgIdx = 259;
			break;
		}
		case 36: {
			this.smokeImgIdx = 260;
			break;
		}
		case 37: {
			this.smokeImgIdx = 261;
			break;
		}
		case 38: {
			this.smokeImgIdx = 262;
			break;
		}
		case 39: {
			this.smokeImgIdx = 263;
			break;
		}
		case 40: {
			// loop the smoke animation back to frame 26 (bitmap 250)
			smokeIndexAnim = 26;
			this.smokeImgIdx = 250;
			break;
		}
		default: {
			break;
		}
		}

		flammeIndexAnim++;

		if (flammeIndexAnim >= 4) {
			flammeIndexAnim = 0;
		}

		// After case 40 sets the counter to 26, this increment makes it 27, so the next frame
		// shows 251. The loop therefore repeats the 14 bitmaps from 250 to 263.
		smokeIndexAnim++;

	}

	@Override
	public void onRender() {

		// Smoke sits ch + 70 below the missile's y and is drawn first, so the flame and body draw
		// over it.
		Game.drawBitmap(Game.getBitmap(this.smokeImgIdx), (int) x, (int) y + ch
				+ 70, getAngle(), StageGame.GameBasePaint);
		Game.drawBitmap(Game.getBitmap(this.flameImgIdx), (int) x, (int) y,
				getAngle(), StageGame.GameBasePaint);

		super.onRender();
	}

	/**
	 * Only disables the sprite and installs the explosion. Any existing StageGame.nukeExplosion is
	 * replaced, not queued.
	 */
	public void exploseMe() {
		enabled = false;

		StageGame.nukeExplosion = new ExplosionNuke();
	}

}
