/*
 * Screen-wide nuke: a 480 by 320 sprite at zoom 2, placed at Game.mBufferCW and Game.mBufferCH. It
 * fades in, wipes out enemies at step 5 and plays ten bitmaps. It then fades out and disables
 * itself at step 21. exploseAllMissileAndUfo goes straight through StageGame's pools and hits
 * every enabled enemy regardless of position.
 */
package com.jalreto.game.MissileDefense.engine.items.explosions;

import com.jalreto.game.MissileDefense.App;
import com.jalreto.game.MissileDefense.engine.items.malus.MissileFragment;
import com.jalreto.game.MissileDefense.engine.items.missiles.MissileEnemy;
import com.jalreto.game.MissileDefense.engine.items.ufos.PlaneBomb;
import com.jalreto.game.MissileDefense.engine.items.ufos.Ufo;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Sprite;

public class ExplosionNuke extends Sprite {

	public int animationIdx;
	
	public ExplosionNuke() {
		show();
		this.animationIdx = 0;

		setSize(480, 320);
		setBitmap(213);
		x = Game.mBufferCW;
		y = Game.mBufferCH;
		setZoom(2);
		setAntiAlias(Game.getAliasing());
	}
	@Override
    public void onReset() {
		show();
		this.animationIdx = 0;

		setSize(480, 320);
		setBitmap(213);
		x = Game.mBufferCW;
		y = Game.mBufferCH;
		setZoom(2);
		setAntiAlias(Game.getAliasing());
	}

	@Override
	public void onAction() {
		// animationIdx is 0 only before the first increment, so the nuke sound plays once per
		// reset.
		if (enabled && animationIdx == 0) {
			App.SoundNuke.play();
		}
		
		this.animationIdx++;

		// After the increment the first step is 1, so case 0 is never reached. Alpha over steps 1
		// to 4 runs 100, 100, 200, 250.
		switch (this.animationIdx) {
		case 0:
			setAlpha(50);
			break;
		case 1:
			setAlpha(100);
			break;
		case 2:
			break;
		case 3:
			setAlpha(200);
			break;
		case 4:
			setAlpha(250);
			break;
		case 5:
			// Enemies are destroyed on the fifth update, when the first blast bitmap appears.
			this.exploseAllMissileAndUfo();
			setBitmap(214);
			break;
		case 6:
			setBitmap(215);
			break;
		case 7:
			setBitmap(216);
			break;
		case 8:
			setBitmap(217);
			break;
		case 9:
			setBitmap(218);
			break;
		case 10:
			setBitmap(219);
			break;
		case 11:
			setBitmap(220);
			break;
		case 12:
			setBitmap(221);
			break;
		case 13:
			setBitmap(222);
			break;
		case 14:
			setBitmap(223);
			break;
		case 15:
			setAlpha(200);
			break;
		case 16:
			setAlpha(150);
			break;
		case 17:
			setAlpha(100);
			break;
		case 18:
			setAlpha(50);
			break;
		case 19:
			setAlpha(30);
			break;
		case 20:
			setAlpha(10);
			break;
		case 21:
			this.enabled = false;
			break;
		}
	}

	@Override
	public void onRender() {
		if (this.enabled == true)
			super.onRender();
	}

	public void exploseAllMissileAndUfo() {
		App.SoundExplosionSmall.play();
		for (int i = 0; i < StageGame.missilesEnemies.total; i++) {
			MissileEnemy mi = StageGame.missilesEnemies.array[i];
			if (mi.enabled == true) {
				// Every target gets combo 1 and silent true, so the single small-explosion sound
				// above stands for the whole sweep.
				mi.exploseMe(1, true);
			}
		}
		for (int i = 0; i < StageGame.missilesFragment.total; i++) {
			MissileFragment mi = StageGame.missilesFragment.array[i];
			if (mi.enabled == true) {
				mi.exploseMe(1,true);
			}
		}
		for (int i = 0; i < StageGame.bombs.total; i++) {
			PlaneBomb bmb = StageGame.bombs.array[i];
			if (bmb.enabled == true) {
				bmb.exploseMe(1, true, true);
			}
		}

		for (int i = 0; i < StageGame.ufos.total; i++) {
			Ufo u = StageGame.ufos.array[i];
			if (u.enabled == true) {
				// Energy is set to 1 just before exploseMe, whatever the ufo had left.
				u.energy=1;
				u.exploseMe(1);
			}
		}
	}
}
