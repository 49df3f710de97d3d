/*
 * Slides a shield sprite up from below the buffer, tells StageGame once it settles, tests points
 * against a sine-shaped edge and bursts into explosions when removed.
 */
package com.jalreto.game.MissileDefense.engine.items.bonus;

import com.jalreto.game.MissileDefense.App;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Sprite;

public class CityShield extends Sprite {
	public float yToGo;
	public boolean isReady;

	public CityShield() {
		show();
		setBitmap(7);
		x = Game.mBufferCW;
		y = Game.mBufferHeight + 48;
		yToGo = Game.mBufferHeight - 48;
		setAntiAlias(Game.getAliasing());
		isReady = false;
		App.SoundShield.play();
	}

	@Override
	public void onAction() {
		if (!isReady) {
			// Climbs 5 per call over a 96-pixel rise; the 20th step overshoots to 52 above the
			// bottom, so the next call snaps back to yToGo and activates once.
			if (y > yToGo) {
				y -= 5;
			} else {
				y = yToGo;
				isReady = true;
				StageGame.activatedCityShield();
			}
		}
	}

	public static boolean checkHit(int _x, int _y) {
		// At _x = 245 the sine term is about 50, so hits count below mBufferHeight - 90; at _x =
		// -80 it is 0, giving mBufferHeight - 40.
		return (_y > Game.mBufferHeight - 90 + (50.0 - (Math.sin(((_x + 80) / 650f) * 3.14f) * 50)));// Sinusoïdale
	}

	public void exploseMe() {
		enabled = false;
		for (int i = 0; i < 10; i++)
			StageGame.explosionAllocate(Game.mBufferWidth / 9 * i + 50, Game.mBufferHeight - 100, 10, false, false);
	}

}
