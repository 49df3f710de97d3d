/*
 * A falling bomb sprite that moves each frame in a straight line from its drop point toward a
 * target point, tilting as it goes, and is disabled when it reaches the target, enters the shield
 * zone or overlaps a launcher or building. A plane-type Ufo takes it from StageGame.bombs and
 * fills in xFrom, yFrom, x, y, xToGo and yToGo. Shared StageGame flags freeze or slow it. Its
 * sound lives in bombZic: playSound creates it, stopMusic releases it, and the freeze and pause
 * hooks touch it only while the bomb is enabled.
 */
package com.jalreto.game.MissileDefense.engine.items.ufos;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.jalreto.game.MissileDefense.engine.items.buildings.Building;
import com.jalreto.game.MissileDefense.engine.items.launchers.MissileLauncher;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.Music;
import com.jalreto.game.engine.Sprite;

public class PlaneBomb extends Sprite {
	public float xToGo;
	public float yToGo;
	public float xFrom;
	public float yFrom;
	public float velocity;
	public float velocityFactor;
	public boolean mirrored;
	public Music bombZic;
	
	public PlaneBomb(){
		this.show();
		this.setBitmap(Game.getBitmap(5));
		this.setSize(24, 10);
		this.velocity = 1f;
		this.velocityFactor = 1f;
		this.setAntiAlias(Game.getAliasing());
	}
	
	@Override
	public void onReset(){
		this.setAngle(0);
		this.mirrored = false;
		this.show();
		this.setBitmap(Game.getBitmap(5));
		this.setSize(24, 10);
		this.cw = 11;
		this.ch = 33;
		this.velocity = 1f;
		this.velocityFactor = 1f;
		this.playSound();
	}
	
	@Override
	public void onAction(){
		if (StageGame.isFreezed)
			return;
		
		// The slow-down flag scales the step, so with velocity 1 the bomb moves 0.3 px per frame
		// instead of 1 px.
		if (StageGame.isMissileEnemySlower)
			this.velocityFactor = 0.3f;
		else
			this.velocityFactor = 1f;
		
		// The direction is normalised to unit length and then scaled by speed, e.g. dx=30, dy=40
		// gives longueur 50 and a step of (0.6, 0.8) at factor 1.
		float dx = this.xToGo - this.x;
		float dy = this.yToGo - this.y;
		float longueur = (float) Math.sqrt(dx * dx + dy * dy);
		float vx = ( dx / longueur ) * (this.velocity * this.velocityFactor) ;
		float vy = ( dy / longueur ) * (this.velocity * this.velocityFactor);
		this.x = this.x + vx;
		this.y = this.y + vy;

		// The tilt changes by one degree per frame and stops at -90 or +90, so it reaches vertical
		// after 90 frames; mirrored bombs tilt the other way.
		if (this.mirrored) {
			if (this.getAngle() > -90) {
				this.setAngle(this.getAngle() - 1);
			}
		}
		else {
			if (this.getAngle() < 90) {
				this.setAngle(this.getAngle() + 1);
			}
		}
		
		
		// Arrival means within 3 px on both axes. With velocity 1 each step is at most 1 px, so
		// the bomb cannot jump over this box.
		if (Math.abs(this.x - this.xToGo) < 3 && Math.abs(this.y - this.yToGo) < 3){
			this.enabled = false;
			StageGame.explosionAllocate(this.x,this.y,-1);
			stopMusic();
		}

		// Destroy with shield
		if (StageGame.isCityShieldActivated() && this.y >= Game.mBufferHeight-60) {
			// When the shield is active, a bomb within 60 px of the buffer bottom is absorbed and
			// exploded with combo 10 and no score. None of these checks return, so the collision
			// loops below still run in the same frame.
			StageGame.cityShieldBadaboom();
			exploseMe(10, false, false);
		}

		// touch launchers
		MissileLauncher ml;
		for (int a = 0; a < StageGame.launchers.total; a++) {
			ml = StageGame.launchers.array[a];
			if (!ml.isDestroy) {
				Rect r = ml.getRect();
				// The target rect is trimmed by 20 px on the top, left and right but not the
				// bottom, e.g. a 64 px wide rect becomes 24 px wide.
				r.top = r.top + 20;
				r.left = r.left + 20;
				r.right = r.right - 20;
				// A hit disables the bomb and destroys the launcher, without an explosion or a
				// score.
				if (this.intersectRectSprite(r)) {
					this.enabled = false;
					ml.destroyMe();
					stopMusic();
				}
			}
		}

		// touch building
		Building b;
		for (int a = 0; a < StageGame.buildings.total; a++) {
			b = StageGame.buildings.array[a];
			if (!b.isDestroy) {
				Rect r = b.getRect();
				r.top = r.top + 20;
				r.left = r.left + 20;
				r.right = r.right - 20;
				if (this.intersectRectSprite(r)) {
					this.enabled = false;
					b.destroyMe();
					stopMusic();
				}
			}
		}

	}
	
	/**
	 * Uses the bomb's full rect, unlike Ufo, which shrinks its own rect.
	 */
	public boolean intersectRectSprite(Rect r) {
		Rect r2 = this.getRect();
		return MathUtils.RectIntersect(
				r.left, r.top, r.right, r.bottom, 
				r2.left, r2.top, r2.right, r2.bottom);
	}

	@Override
	public void onRender(){
		// The trail runs from the drop point to the current position, yellow while enemies are
		// slowed, and is not drawn while frozen.
		if (!StageGame.isFreezed) {
			if (StageGame.isMissileEnemySlower) {
				Game.drawLine((int) this.xFrom, (int) this.yFrom, (int) this.x, (int) this.y, StageGame.MissileLinePaintLineYellow);
			} else {
				Game.drawLine((int) this.xFrom, (int) this.yFrom, (int) this.x, (int) this.y, StageGame.MissileLinePaint);
			}
		}
		
		super.onRender();
		
		// Draw point on missile
		if (StageGame.isFreezed) {
			Game.drawBitmap(Game.getBitmap(8), (int) this.x, (int) this.y, this.getAngle(), StageGame.MissileLinePaint);
		} 
		
	}
	
	/**
	 * Passes combo+1 to the explosion, adds 10 points only when scoreIt is set, and reports
	 * missileDestroyed in every case.
	 */
	public void exploseMe(int combo, boolean silent, boolean scoreIt){
		stopMusic();
		
		this.enabled = false;
		StageGame.explosionAllocate(this.x,this.y,combo+1,silent,false);
		if (scoreIt)
			StageGame.addScore(10, combo);
		StageGame.missileDestroyed();
	}
	
	
	public void onFreeze() {
		if (this.enabled && bombZic != null) bombZic.pause();
	}
	
	public void onUnFreeze() {
		if (this.enabled && bombZic != null) bombZic.resume();
	}

	@Override
	public void onPause() {
		if (this.enabled && bombZic != null) bombZic.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		if (this.enabled && bombZic != null) bombZic.resume();
		super.onResume();
	}
	public void playSound(){
		// Any earlier sound is stopped first, so the bomb holds at most one Music. If it is
		// created during a freeze, it is paused at once.
		if (Game.opSound) {
			stopMusic();
			bombZic = new Music();
			bombZic.initialize(Game.getContext());
			bombZic.setContinuous(false);
			bombZic.setVolume(Game.getVolume());
			bombZic.play(276);
			if (StageGame.isFreezed) this.onFreeze();
		}
	}
	
	public void stopMusic(){
		// Nulling the field makes later pause or resume calls skip it, and repeat calls do
		// nothing.
		if (bombZic != null) {
			if (bombZic.isPlaying()) bombZic.stop();
			bombZic = null;
		}
	}
	
	/**
	 * Flips the current bitmap horizontally and sets mirrored, which makes onAction tilt the bomb
	 * toward -90.
	 */
	public void setBitmapMirror(){
		Bitmap sprite = this.getBitmap();
		Matrix aMatrix = new Matrix();
		aMatrix.preScale(-1.0f, 1.0f);
		this.setBitmap(Bitmap.createBitmap(sprite, 0, 0, sprite.getWidth(), sprite.getHeight(), aMatrix, false));
		this.mirrored = true;
	}
}
