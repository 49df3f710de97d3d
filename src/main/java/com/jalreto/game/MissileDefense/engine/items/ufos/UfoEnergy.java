/*
 * A health bar that follows its Ufo. The Ufo stores a percentage through setEnergyPercent,
 * onAction turns it into a width out of 64 px and picks one of three bitmaps, and onRender draws
 * the bar 5 px tall above the Ufo.
 */
package com.jalreto.game.MissileDefense.engine.items.ufos;

import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class UfoEnergy extends GameObject{
	private int widthBar;
	private int imgBarId;
	public int energyPercent;
	public Ufo ufo;
	
	public UfoEnergy(int _energyPercent, Ufo _ufo){
		this.ufo = _ufo;
		this.energyPercent = _energyPercent;
		this.show();
		this.imgBarId = 12;
	}
	
	public void setEnergyPercent(int _energyPercent){
		this.energyPercent = _energyPercent;
	}

	@Override
	public void onReset(){
		super.onReset();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onAction(){
		if (this.enabled) {
			// For example, 66% gives (66*64)/100 = 42.24, which truncates to 42 px.
			this.widthBar = (int) ((this.energyPercent * 64.0f) / 100.0f);
			
			// bar bitmap depends on remaining energy
			if (this.energyPercent > 90) {
				// Above 90% uses bitmap 12, above 60% uses 13, and anything lower uses 14, so 66%
				// gets 13 and 33% gets 14.
				this.imgBarId = 12;
			} else if (this.energyPercent > 60) {
				this.imgBarId = 13;
			} else {
				this.imgBarId = 14;
			}
		}
	}
	
	@Override
	public void onRender(){
		if (this.enabled) {
			// widthBar is only set in onAction, so it stays 0 until the first onAction runs.
			Game.drawBitmap(Game.getBitmap(this.imgBarId), 
					(int)(this.ufo.x-this.ufo.cw),
					(int)(this.ufo.y-this.ufo.ch)-5,
					this.widthBar,
					5,
					StageGame.GameBasePaint);
		}
	}
}
