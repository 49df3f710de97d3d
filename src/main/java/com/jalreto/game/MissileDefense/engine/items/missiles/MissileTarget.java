/*
 * Rotating, pulsing marker that follows its parent Missile's destination while enabled.
 */
package com.jalreto.game.MissileDefense.engine.items.missiles;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Sprite;

public class MissileTarget extends Sprite {

	private Missile missile;

	private boolean unZooming;

	public MissileTarget(Missile parent) {
		
		show();
		setBitmap(40);
		setSize(40, 39);
		missile = parent;
		setAlpha(255);
		setAntiAlias(Game.getAliasing());
		unZooming = true;
	}

	public void onReset() {
		
		show();
		setBitmap(40);
		setSize(40, 39);
		setAntiAlias(Game.getAliasing());
		setZoom(1f);
		
		unZooming = true;
		
	}

	@Override
	public void onAction() {
		if (enabled) {

			if (unZooming) {
				setZoom(getZoom() - 0.05f);
				if (getZoom() <= 0.3f) {
					// Flips direction, so zoom falls from 1 to 0.3 in 0.05 steps, about 14 frames,
					// and then climbs back.
					unZooming = !unZooming ? true : false;
				}
			} else {
				setZoom(getZoom() + 0.05f);
				if (getZoom() >= 1f) {
					unZooming = !unZooming ? true : false;
				}
			}

			// Tracks the destination and turns 3 degrees per frame.
			x = missile.xToGo;
			y = missile.yToGo;
			setAngle(getAngle() + 3);
		}
	}

	@Override 
	public void onRender() {
		// Nothing is drawn while disabled or while either coordinate is exactly 0.
		if (enabled && x !=0 && y!=0){
			super.onRender();
		}
	}
	
	

}
