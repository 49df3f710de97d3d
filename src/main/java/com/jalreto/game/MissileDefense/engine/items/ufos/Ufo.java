/*
 * An enemy flyer that randomly picks one of three kinds and one of two directions, starts 32 px
 * beyond one screen edge at y 100, and crosses horizontally until it is 32 px past the other edge,
 * where it disables itself. Each onAction advances the animation frame, moves the flyer and, with
 * a 1-in-30 chance, fires: the ufo and ufobomber kinds launch an enemy missile, and the plane kind
 * drops a PlaneBomb over a building target. Hits arrive through exploseMe, each removing 30
 * energy, and a UfoEnergy bar attached to the ufo kinds shows what is left. Sound is started in
 * onReset and stopped when the flyer leaves the screen or dies.
 */
package com.jalreto.game.MissileDefense.engine.items.ufos;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.jalreto.game.MissileDefense.engine.Enums;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.Music;
import com.jalreto.game.engine.Sprite;

public class Ufo extends Sprite {
	public float xToGo;
	public Enums.enumUfoDirection direction;
	public enumUfoType ufoType;
	public int combo;
	public int lastBombX;
	public int animIndex;
	public UfoEnergy ufoEnergy;
	public int energy;
	public Music ufoZic;
	
	
	public enum enumUfoType { ufo, ufobomber, plane };

	@Override
	public void onRender () {
		// Exceptions thrown while drawing are printed instead of passed to the caller.
		try {
			super.onRender();
			if (ufoEnergy != null) ufoEnergy.onRender();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	/**
	 * setAnimBitmap loads a fresh bitmap each frame before calling this, so left-moving frames are
	 * flipped once rather than flipped back.
	 */
	private void setBitmapMirror(){
		Bitmap sprite = this.getBitmap();
		Matrix aMatrix = new Matrix();
		aMatrix.preScale(-1.0f, 1.0f);
		try {
			this.setBitmap(Bitmap.createBitmap(sprite, 0, 0, sprite.getWidth() , sprite.getHeight(), aMatrix, false));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Order matters: setDirection reads ufoType to decide mirroring, and setStartPosition switches
	 * on direction. The constructor starts no sound; only onReset does.
	 */
	public Ufo(){
		this.show();
		this.setSize(64,35);
		this.setType();
		this.setDirection();
		this.setStartPosition();
		this.setAntiAlias(Game.getAliasing());
		this.animIndex = 0;
	}
	
	public void setType(){
		    // Casting Math.random()*3 gives 0, 1 or 2 with equal chance.
		    switch ((int)(Math.random()*3.0))
		    {
		        case 0: 
		            this.ufoType = enumUfoType.ufo;
		            this.setBitmap(42);
		            ufoEnergy = new UfoEnergy(100, this);
		            // The ufo kind has 90 energy (three hits of 30), the ufobomber 60 (two hits)
		            // and the plane 30 (one hit, with no energy bar).
		            this.energy = 30 * 3;
		            break;
		        case 1: 
		        	this.ufoType = enumUfoType.ufobomber;
		            this.setBitmap(42);
		            ufoEnergy = new UfoEnergy(100, this);
		            this.energy = 20 * 3;
		            break;
		        case 2: 
		            this.ufoType = enumUfoType.plane;
		            this.setBitmap(34);
		            this.energy = 30;
		            break;
		        default:
		        	this.ufoType = enumUfoType.ufo;
		            this.setBitmap(42);
					this.setSize(-64,35);
		            ufoEnergy = new UfoEnergy(100, this);
		            this.energy = 30 * 3;
		    }
	}
	
	public void setDirection(){
		switch ((int)(Math.random()*2.0)){
			case 0:
				this.direction=Enums.enumUfoDirection.left;
				// The plane is flipped here so it faces left before its first onAction.
				if (this.ufoType == enumUfoType.plane) {
					this.setBitmapMirror();
				}
				break;
			case 1:
				this.direction=Enums.enumUfoDirection.right;
				break;
		}
	}
	
	public void setStartPosition(){
		switch(this.direction){
			case left:
				// A left-moving flyer starts past the right edge, e.g. with a buffer width of 480
				// it starts at x 512 and heads for -32.
				this.x=Game.mBufferWidth+32;
				this.y=100;
				this.xToGo=-32;
				break;
				
			case right:
				this.x=-32;
				this.y=100;
				this.xToGo=Game.mBufferWidth+32;
				break;
		}
	}
	
	@Override
	public void onPause() {
		if (this.enabled && ufoZic != null) ufoZic.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		if (this.enabled && ufoZic != null) ufoZic.resume();
		super.onResume();
	}
	
	@Override
	public void onReset(){
		// The old bar is dropped before setType, so a flyer reset as a plane keeps no stale bar;
		// the ufo kinds get a new one.
		this.ufoEnergy = null;
		this.setSize(64,35);
		this.setType();
		this.setDirection();
		this.setStartPosition();
		this.setAntiAlias(Game.getAliasing());
		this.playUfoZic();
		this.animIndex = 0;
	}
	
	private void playUfoZic() {
		if ( Game.opSound){
				// When ufoZic still holds a sound from an earlier life, this call only stops it
				// and no new sound starts; a new Music is created only when the field was already
				// null.
				if (ufoZic != null) {
					this.stopMusic();
				}
				else {
					switch(this.ufoType){
					// The ufo kinds loop track 290, and the plane plays track 275 once.
					case ufo:
					case ufobomber:
						ufoZic = new Music();
						ufoZic.initialize(Game.getContext());
						ufoZic.setContinuous(true);
						ufoZic.setVolume(Game.getVolume());
						ufoZic.play(290);
						break;
						
					case plane:
						ufoZic = new Music();
						ufoZic.initialize(Game.getContext());
						ufoZic.setContinuous(false);
						ufoZic.setVolume(Game.getVolume());
						ufoZic.play(275);
						break;	
						
						default:
							ufoZic = new Music();
							ufoZic.initialize(Game.getContext());
							ufoZic.setContinuous(true);
							ufoZic.setVolume(Game.getVolume());
							ufoZic.play(290);
					}
				}
		}
	}
	
	/**
	 * animIndex cycles through 0 to 4: case 4 sets it to -1 and the increment at the end brings it
	 * back to 0, giving a five-frame loop per kind.
	 */
	public void setAnimBitmap(){
		switch(this.ufoType){
			case ufo:
				switch(this.animIndex) {
					case 0: this.setBitmap(42); break;
					case 1: this.setBitmap(43); break;
					case 2: this.setBitmap(44); break;
					case 3: this.setBitmap(45); break;
					case 4: this.setBitmap(46); this.animIndex=-1; break;
				}
				if (this.direction==Enums.enumUfoDirection.left) this.setBitmapMirror();
				break;
				
			case ufobomber:
				switch(this.animIndex) {
					case 0: this.setBitmap(47); break;
					case 1: this.setBitmap(48); break;
					case 2: this.setBitmap(49); break;
					case 3: this.setBitmap(50); break;
					case 4: this.setBitmap(51); this.animIndex=-1; break;
				}
				if (this.direction==Enums.enumUfoDirection.left) this.setBitmapMirror();
				break;
				
			case plane:
				switch(this.animIndex) {
					case 0: this.setBitmap(34); break;
					case 1: this.setBitmap(35); break;
					case 2: this.setBitmap(36); break;
					case 3: this.setBitmap(37); break;
					case 4: this.setBitmap(38); this.animIndex=-1; break;
				}
				if (this.direction==Enums.enumUfoDirection.left) this.setBitmapMirror();
				break;
		}
		this.animIndex++;
	}
	@Override
	public void onAction(){
		this.setAnimBitmap();
		float dx;
		float dy;
		float longueur;
		float vx;
		float vy;
		// The horizontal speed is 1 px per frame for ufo, 3 for ufobomber and 5 for plane.
		float velocity = 1f;
		
		if (this.ufoType == enumUfoType.plane) {
			velocity = 5;
		} else if (this.ufoType == enumUfoType.ufobomber) {
			velocity = 3;
		}
		
		switch (this.direction){
			case left:
				// Since dy is 0, longueur equals |dx| and vx is exactly plus or minus velocity,
				// e.g. dx=-544 gives vx=-velocity.
				dx = this.xToGo - this.x;
				dy = 0f;
				longueur = (float) Math.sqrt(dx * dx + dy * dy);
				vx = ( dx / longueur ) * velocity ;
				vy= ( dy / longueur ) * velocity;
				this.x = this.x + vx;
				
				if (this.ufoType == enumUfoType.ufobomber) {
					// The ufobomber's y follows a sine of x: at x 240 it is sin(1.57)*150, about
					// 150, and at x 0 it is 0; negative x gives negative y.
					this.y = SinLerpY(this.x, 150, 480);
					if (this.x <= -32) {
						this.enabled = false;
						this.stopMusic();
					}
				} else {
					this.y = this.y + vy;
					if (this.x <= -32) {
						this.enabled = false;
						this.stopMusic();
					}
				}
				break;
			case right:
				dx = this.xToGo - this.x;
				dy = 0f;
				longueur = (float) Math.sqrt(dx * dx + dy * dy);
				
				vx = ( dx / longueur ) * velocity;
				vy = ( dy / longueur ) * velocity;
				this.x = this.x + vx;
				
				
				if (this.ufoType == enumUfoType.ufobomber) {
					this.y = SinLerpY(this.x, 150, 480);
					if (this.x >= Game.mBufferWidth+32) {
						this.enabled = false;
						this.stopMusic();
					}
				} else {
					this.y = this.y + vy;
					if (this.x >= Game.mBufferWidth+32) {
						this.enabled = false;
						this.stopMusic();
					}
				}
				break;
		}
		
		if (this.enabled) {
			// rndMissle ranges from 0 to 29, so matching 20 means a 1-in-30 chance to fire each
			// frame.
			int rndMissle = (int) (Math.random() * 30);
			
			switch(this.ufoType){
			case ufo:
			case ufobomber:
				if (rndMissle == 20) {
					StageGame.launchEnemyMissileCustom((int) this.x, (int) this.y, -1, -1, -1.0f);
				}
				break;
				
			case plane:
				if (rndMissle == 20) {
					// Element 0 is used as the target x and element 1 as the target y. No bomb is
					// dropped when x is not above -1 or equals the x last bombed, so two
					// consecutive bombs never hit the same x.
					float[] xToKill = StageGame.findBuildingTargetVertical(this);
					
					if (xToKill[0] > -1 && lastBombX != (int)xToKill[0]) {
						lastBombX = (int)xToKill[0];
						PlaneBomb bmb = StageGame.bombs.allocate();
						// A null result from the pool means no bomb is dropped.
						if (bmb != null) {
							// The bomb starts 5 px below the plane at the target's x and falls
							// straight down, so its trail is vertical.
							bmb.xFrom = xToKill[0];
							bmb.yFrom = this.y + 5;
							
							bmb.x = xToKill[0];
							bmb.y = this.y + 5;
							
							bmb.yToGo = xToKill[1];
							bmb.xToGo = xToKill[0];
							if (this.direction == Enums.enumUfoDirection.left && this.ufoType == enumUfoType.plane) {
								bmb.setBitmapMirror();
							}
						}
					}
				}
				break;	
			}
			
			
		} else {
			// Once disabled, the sound is stopped again each frame; after the first stop the field
			// is null and the call does nothing.
			this.stopMusic();
		}
		
		if (this.ufoEnergy != null) this.ufoEnergy.onAction();
	}
	private float SinLerpY(float x, long amplitude, long largeur ){
		return (float) (Math.sin(x/largeur*3.14)*amplitude);
	}
	
	public boolean intersectRectSprite(Rect r) {
		Rect r2 = this.getRect();
		// Each side is trimmed by 5 px before testing, e.g. a 64x35 rect becomes 54x25.
		r2.top = r2.top + 5;
		r2.left = r2.left + 5;
		r2.right = r2.right - 5;
		r2.bottom = r2.bottom - 5;
		return MathUtils.RectIntersect(
				r.left, r.top, r.right, r.bottom, 
				r2.left, r2.top, r2.right, r2.bottom);
	}
	
	public void exploseMe(int combo){
		// At 0 or below the flyer explodes, scores 50 with the combo, and drops its bar. Otherwise
		// the bar shows energy out of 90, e.g. a ufo after one hit has 60, which is 66%.
		this.energy -= 30;
		if (this.energy <= 0) {
			this.stopMusic();
			this.enabled = false;
			StageGame.explosionAllocate(this.x,this.y,combo+1);
			StageGame.addScore(50, combo);
			
			if (this.ufoEnergy != null) this.ufoEnergy.enabled = false;
			this.ufoEnergy = null;
			
		} else {
			if (this.ufoEnergy != null) this.ufoEnergy.setEnergyPercent((int)(this.energy/(float)90 * 100));
		}
		
		
	}
	
	public void stopMusic(){
		if (ufoZic != null) {
			if (ufoZic.isPlaying()) ufoZic.stop();
			ufoZic = null;
		}
	}
}
