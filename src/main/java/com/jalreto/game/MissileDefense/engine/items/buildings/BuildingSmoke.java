/*
 * Animates smoke over a destroyed Building: it fades in from transparent and loops through 11
 * frames while its owner calls onAction.
 */
package com.jalreto.game.MissileDefense.engine.items.buildings;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Sprite;

public class BuildingSmoke extends Sprite {

	private long gameTick;
	public int FlammeImgIdx;
	/**
	 * Starts at 0, so the smoke begins fully transparent.
	 */
	private int alpha;

	public boolean direction;

	public BuildingSmoke() {
		show();
		setSize(64, 64);
		setBitmap(264);
		setAlpha(this.alpha);
		setAntiAlias(Game.getAliasing());
	}
	@Override
    public void onReset() {
		show();
		setSize(64, 64);
		setBitmap(264);
		setAlpha(this.alpha);
		setAntiAlias(Game.getAliasing());
	}

	@Override
	public void onAction() {
		// Alpha rises by one per onAction, so a full fade-in takes 255 calls.
		if (this.alpha < 255) {
			this.alpha++;
			this.setAlpha(this.alpha);
		}

		// A frame advances only once Game.tick is more than 2 past the last step, so every 3
		// ticks. After bitmap 274 it wraps back to 264.
		if (Game.tick - this.gameTick > 2) {
			this.gameTick = Game.tick;

			this.FlammeImgIdx++;
			if (this.FlammeImgIdx >= 11)
				this.FlammeImgIdx = 0;
		}

		switch (this.FlammeImgIdx) {
		case 0:
			this.setBitmap(264);
			break;
		case 1:
			this.setBitmap(265);
			break;
		case 2:
			this.setBitmap(266);
			break;
		case 3:
			this.setBitmap(267);
			break;
		case 4:
			this.setBitmap(268);
			break;
		case 5:
			this.setBitmap(269);
			break;
		case 6:
			this.setBitmap(270);
			break;
		case 7:
			this.setBitmap(271);
			break;
		case 8:
			this.setBitmap(272);
			break;
		case 9:
			this.setBitmap(273);
			break;
		case 10:
			this.setBitmap(274);
			break;
		}
	}
}
