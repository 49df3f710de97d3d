/*
 * Sprite subclass whose constructor only calls the Sprite constructor.
 */
package com.jalreto.game.MissileDefense.engine.items.missiles;

import com.jalreto.game.engine.Sprite;

public class MissileFlame extends Sprite {

	public MissileFlame() {
		super();
	}
	
}
