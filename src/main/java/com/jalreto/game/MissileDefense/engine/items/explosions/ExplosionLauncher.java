/*
 * Plays the same big blast as the building version, but tied to a MissileLauncher. It plays the
 * sound on the first update and shows bitmaps 179 to 193, advancing every 2 ticks. Then it
 * disables itself and calls the launcher's addSmoke.
 */
package com.jalreto.game.MissileDefense.engine.items.explosions;

import com.jalreto.game.MissileDefense.App;
import com.jalreto.game.MissileDefense.engine.items.launchers.MissileLauncher;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Sprite;

public class ExplosionLauncher extends Sprite {

	public int animationIdx;
	private long gameTick;
	public MissileLauncher launcher;

	public ExplosionLauncher() {
		show();
		// -1 means not started. The first enabled onAction plays the sound and sets 0, so the
		// sound fires once per reset.
		this.animationIdx = -1;

		setSize(64, 64);
		setBitmap(179);

		this.gameTick = Game.tick;
		// The tick count starts here, so the first frame step comes 2 ticks after construction or
		// reset.
		setAntiAlias(Game.getAliasing());
	}

	@Override
    public void onReset() {
		show();
		this.animationIdx = -1;

		setSize(64, 64);
		setBitmap(179);

		this.gameTick = Game.tick;
		setAntiAlias(Game.getAliasing());
	}

	@Override
	public void onAction() {
		if (enabled && animationIdx==-1) {
			App.SoundExplosionBig.play();
			animationIdx = 0;
		}

		if (Game.tick - this.gameTick > 1) {
			this.gameTick = Game.tick;
			this.animationIdx++;
		}

		// Steps 0 to 14 show bitmap 179 + step. Step 15 ends the blast.
		switch (this.animationIdx) {
		case 0:
			setBitmap(179);
			break;
		case 1:
			setBitmap(180);
			break;
		case 2:
			setBitmap(181);
			break;
		case 3:
			setBitmap(182);
			break;
		case 4:
			setBitmap(183);
			break;
		case 5:
			setBitmap(184);
			break;
		case 6:
			setBitmap(185);
			break;
		case 7:
			setBitmap(186);
			break;
		case 8:
			setBitmap(187);
			break;
		case 9:
			setBitmap(188);
			break;
		case 10:
			setBitmap(189);
			break;
		case 11:
			setBitmap(190);
			break;
		case 12:
			setBitmap(191);
			break;
		case 13:
			setBitmap(192);
			break;
		case 14:
			setBitmap(193);
			break;
		case 15:
			this.enabled = false;
			// Smoke is skipped when no launcher is attached.
			if (this.launcher != null)
				this.launcher.addSmoke();
			break;
		}
	}

	@Override
	public void onRender() {
		if (this.enabled == true) {
			super.onRender();
		}
	}
}
