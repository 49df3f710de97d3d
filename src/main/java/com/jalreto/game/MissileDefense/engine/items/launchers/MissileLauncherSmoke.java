/*
 * Plays a one-shot launch-smoke animation at a launcher's position. It steps through bitmaps 195
 * to 212 and then disables itself. A frame advances only when more than one Game.tick has passed
 * since the last advance, so each frame lasts at least two ticks. After disabling, onRender draws
 * nothing, while MissileLauncher keeps its reference until the next launch.
 */
package com.jalreto.game.MissileDefense.engine.items.launchers;

import com.jalreto.game.MissileDefense.engine.items.buildings.Building;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Sprite;

public class MissileLauncherSmoke extends Sprite {

	public int animationIdx;
	public Building building;
	private long gameTick;

	public MissileLauncherSmoke() {
		super();
		this.show();
		// Starting at -1 makes the first advance land on frame 0. Until then no case matches, and
		// the constructor's bitmap stays.
		this.animationIdx = -1;
		this.setSize(26, 43);
		this.setBitmap(195);
		this.gameTick = Game.tick;
		this.setAntiAlias(Game.getAliasing());
	}

	@Override
	public void onReset() {
		this.show();
		this.animationIdx = -1;
		this.setSize(26, 43);
		this.setBitmap(195);
		this.gameTick = Game.tick;
		this.setAntiAlias(Game.getAliasing());
	}

	@Override
	public void onAction() {
		// The strict "> 1" check means ticks 0 and 1 after an advance do nothing; the advance
		// happens at tick 2.
		if (Game.tick - this.gameTick > 1) {
			this.gameTick = Game.tick;
			this.animationIdx++;
		}
		switch (this.animationIdx) {
		case 0:
			this.setBitmap(195);
			break;

		case 1:
			this.setBitmap(196);
			break;

		case 2:
			this.setBitmap(197);
			break;
		case 3:
			this.setBitmap(198);
			break;
		case 4:
			this.setBitmap(199);
			break;
		case 5:
			this.setBitmap(200);
			break;
		case 6:
			this.setBitmap(201);
			break;
		case 7:
			this.setBitmap(202);
			break;
		case 8:
			this.setBitmap(203);
			break;
		case 9:
			this.setBitmap(204);
			break;
		case 10:
			this.setBitmap(205);
			break;
		case 11:
			this.setBitmap(206);
			break;
		case 12:
			this.setBitmap(207);
			break;
		case 13:
			this.setBitmap(208);
			break;
		case 14:
			this.setBitmap(209);
			break;
		case 15:
			this.setBitmap(210);
			break;
		case 16:
			this.setBitmap(211);
			break;
		case 17:
			this.setBitmap(212);
			break;
		case 18:
			// After the last frame, index 17, the smoke disables itself. Indexes past 18 match no
			// case.
			this.enabled = false;
			break;
		}
	}

	@Override
	public void onRender() {
		if (this.enabled) {
			try {
				// Exceptions thrown while drawing are printed and not passed to the caller.
				super.onRender();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
