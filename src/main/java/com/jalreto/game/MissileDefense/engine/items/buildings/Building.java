/*
 * Represents one building on the ground that can be destroyed and repaired. Its look is one of 17
 * random variants, and setBitmapNormal and setBitmapDestroy map that same index to an intact or
 * ruined bitmap. destroyMe takes an ExplosionBuilding from StageGame's pool and links it back to
 * this building. When that explosion ends it calls addSmoke, and onAction and onRender then drive
 * the smoke until repairMe drops it.
 */
package com.jalreto.game.MissileDefense.engine.items.buildings;

import com.jalreto.game.MissileDefense.engine.items.explosions.ExplosionBuilding;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Sprite;

public class Building extends Sprite {

	public boolean isDestroy;
	/**
	 * Slot index along the ground. onAction turns it into x on every frame.
	 */
	public int position;
	public int buildingImageIdx;
	public int flammeImgIdx;
	public BuildingSmoke smoke;

	public Building() {
		show();
		setSize(52, 52);
		setBitmap(Game.getBitmap(75));
		this.isDestroy = false;
		// Math.random() is below 1, so this gives 0 to 16, the exact cases both bitmap switches
		// handle.
		this.buildingImageIdx = (int) (Math.random() * 17);
		setBitmapNormal();
	}
	
	@Override
    public void onReset() {
		show();
		setSize(52, 52);
		setBitmap(Game.getBitmap(75));
		this.isDestroy = false;
		this.buildingImageIdx = (int) (Math.random() * 17);
		setBitmapNormal();
	}

	@Override
	public void onAction() {

		// Slots are 52 pixels apart, matching the sprite width. For example, position 3 gives x =
		// 156 - cw + 6.
		this.x = this.position * 52 - this.cw + 6;
		this.y = Game.mBufferHeight - this.ch;

		if (this.isDestroy == true) {
			this.flammeImgIdx++;
			if (this.flammeImgIdx >= 5)
				this.flammeImgIdx = 0;
		}

		if (this.smoke != null) {
			if (this.smoke.enabled == true) {
				this.smoke.onAction();
			}
		}
	}

	@Override
	public void onRender() {

		// Smoke is drawn only while the building is destroyed, and before super.onRender so the
		// building draws over it.
		if (this.isDestroy == true && this.smoke != null) {
			if (this.smoke.enabled == true)
				this.smoke.onRender();
		}

		super.onRender();
	}

	public void destroyMe(boolean removeScore) {
		this.isDestroy = true;
		ExplosionBuilding ex = StageGame.explosionsBuilding.allocate();
		ex.x = this.x;
		ex.y = this.y;
		// The back-reference lets the explosion call addSmoke on this building when its animation
		// ends.
		ex.building = this;
		this.setBitmapDestroy();
		if (removeScore) {
			// Destroying a building costs 100 points unless the caller passes false.
			StageGame.addScore(-100, -1);
		}
	}
	public void destroyMe() {
		destroyMe(true);
	}
	public void repairMe() {

		this.isDestroy = false;
		this.setBitmapNormal();

		if (this.smoke != null) {
			// Dropping the reference stops the smoke's animation in onAction and its drawing in
			// onRender.
			this.smoke = null;
		}
	}

	public void addSmoke() {
		this.smoke = new BuildingSmoke();
		this.smoke.x = this.x;
		// The smoke position is fixed once, 10 pixels above the building's current y.
		this.smoke.y = this.y - 10;
	}

	public void setBitmapNormal() {
		// Intact bitmaps are 75 + index, from 75 to 91.
		switch (this.buildingImageIdx) {
		case 0:
			setBitmap(75);
				break;
		case 1:
			setBitmap(76);
			break;
		case 2:
			setBitmap(77);
			break;
		case 3:
			setBitmap(78);
			break;
		case 4:
			setBitmap(79);
				break;
		case 5:
			setBitmap(80);
				break;
		case 6:
			setBitmap(81);
				break;
		case 7:
			setBitmap(82);
				break;
		case 8:
			setBitmap(83);
				break;
		case 9:
			setBitmap(84);
				break;
		case 10:
			setBitmap(85);
				break;
		case 11:
			setBitmap(86);
				break;
		case 12:
			setBitmap(87);
			break;
		case 13:
			setBitmap(88);
				break;
		case 14:
			setBitmap(89);
			break;
		case 15:
			setBitmap(90);
				break;
		case 16:
			setBitmap(91);
				break;
		}
	}

	public void setBitmapDestroy() {
		// Ruined bitmaps are 92 + index, paired one to one with the intact ones.
		switch (this.buildingImageIdx) {
		case 0:
			setBitmap(92);
			break;
		case 1:
			setBitmap(93);
			break;
		case 2:
			setBitmap(94);
			break;
		case 3:
			setBitmap(95);
			break;
		case 4:
			setBitmap(96);
			break;
		case 5:
			setBitmap(97);
			break;
		case 6:
			setBitmap(98);
			break;
		case 7:
			setBitmap(99);
			break;
		case 8:
			setBitmap(100);
			break;
		case 9:
			setBitmap(101);
			break;
		case 10:
			setBitmap(102);
			break;
		case 11:
			setBitmap(103);
			break;
		case 12:
			setBitmap(104);
			break;
		case 13:
			setBitmap(105);
			break;
		case 14:
			setBitmap(106);
			break;
		case 15:
			setBitmap(107);
			break;
		case 16:
			setBitmap(108);
			break;
		}
	}
}
