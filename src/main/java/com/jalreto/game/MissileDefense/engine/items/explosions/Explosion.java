/*
 * Runs a 20-step blast that, at steps 6 and 11, destroys enemy missiles, fragments, bombs,
 * parachutes or ufos overlapping it. Hits are chained through combo: it starts at -1, rises by one
 * per hit and is passed to each target's exploseMe. combo also sets this blast's alpha and gates
 * its sound. Targets come from StageGame's pools, and silent is forwarded to them.
 */
package com.jalreto.game.MissileDefense.engine.items.explosions;

import android.graphics.Rect;

import com.jalreto.game.MissileDefense.App;
import com.jalreto.game.MissileDefense.engine.items.bonus.Parachute;
import com.jalreto.game.MissileDefense.engine.items.malus.MissileFragment;
import com.jalreto.game.MissileDefense.engine.items.missiles.MissileEnemy;
import com.jalreto.game.MissileDefense.engine.items.ufos.PlaneBomb;
import com.jalreto.game.MissileDefense.engine.items.ufos.Ufo;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Sprite;

public class Explosion extends Sprite {

	public int animationIdx;
	public int combo;
	public boolean silent;
	public boolean ufoTouched;
	/**
	 * The constructor and onReset never set this, so a pooled instance keeps whatever value it was
	 * last given.
	 */
	public boolean canDestroyUfo;
	public Explosion() {
		show();
		this.animationIdx = 0;

		setSize(64, 64);
		setBitmap(159);
		this.combo = -1;
		this.silent = false;

		setAntiAlias(Game.getAliasing());
		this.ufoTouched = false;
	}

	@Override
    public void onReset() {
		show();
		this.animationIdx = 0;

		setSize(64, 64);
		setBitmap(159);
		setAngle((int) (Math.random() * 360));
		this.combo = -1;
		this.silent = false;
		this.setAlpha(255);
		setAntiAlias(Game.getAliasing());
		this.ufoTouched = false;
	}

	@Override
	public void onAction() {
		// Sound is tied to the first onAction, while animationIdx is still 0. It is skipped for
		// silent blasts and for combo 2 or above.
		if (enabled && animationIdx == 0 && !silent && combo < 2) {
			App.SoundExplosionSmall.play();
		}
		
		this.animationIdx++;

		// combo -1 or 3 and above leaves alpha unchanged. Values 0, 1 and 2 give 255, 180 and 90,
		// so a blast that hit two missiles has combo 1 and draws at 180.
		switch (this.combo) {
		case 0:
			setAlpha(255);
			break;
		case 1:
			setAlpha(180);
			break;
		case 2:
			setAlpha(90);
			break;
		}

		switch (this.animationIdx) {
		case 0:
			setBitmap(159);
			break;
		case 1:
			setBitmap(160);
			break;
		case 2:
			setBitmap(161);
			break;
		case 3:
			setBitmap(162);
			break;
		case 4:
			setBitmap(163);
			break;
		case 5:
			setBitmap(164);
			break;
		case 6:
			// Hit tests run at steps 6 and 11, so targets that move in between can still be
			// caught.
			this.checkMissileToExplose();
			setBitmap(165);
			break;
		case 7:
			setBitmap(166);
			break;
		case 8:
			setBitmap(167);
			break;
		case 9:
			setBitmap(168);
			break;
		case 10:
			setBitmap(169);
			break;
		case 11:
			this.checkMissileToExplose();
			setBitmap(170);
			break;
		case 12:
			setBitmap(171);
			break;
		case 13:
			setBitmap(172);
			break;
		case 14:
			setBitmap(173);
			break;
		case 15:
			setBitmap(174);
			break;
		case 16:
			setBitmap(175);
			break;
		case 17:
			setBitmap(176);
			break;
		case 18:
			setBitmap(177);
			break;
		case 19:
			setBitmap(178);
			break;
		case 20:
			this.enabled = false;
			break;
		}
	}

	public void checkMissileToExplose() {
		// Once combo passes 2 the later check is skipped, though hits within a single call can
		// still push it higher.
		if (this.combo <= 2) {
			for (int i = 0; i < StageGame.missilesEnemies.total; i++) {
				MissileEnemy mi = StageGame.missilesEnemies.array[i];
				if (mi.enabled == true) {
					Rect r = this.getRect();
					// The hit box shrinks by 10 pixels on every side before testing. The ufo test
					// below uses the full rect.
					r.left += 10;
					r.top += 10;
					r.right -= 10;
					r.bottom -= 10;
					if (mi.intersectRectSprite(r) == true) {
						// combo is raised before the call, so the first hit passes 0 and the
						// second passes 1.
						this.combo++;
						mi.exploseMe(this.combo, this.silent);
					}
					
				}
			}
			for (int i = 0; i < StageGame.missilesFragment.total; i++) {
				MissileFragment mi = StageGame.missilesFragment.array[i];
				if (mi.enabled == true) {
					Rect r = this.getRect();
					r.left += 10;
					r.top += 10;
					r.right -= 10;
					r.bottom -= 10;
					if (mi.intersectRectSprite(r) == true) {
						this.combo++;
						mi.exploseMe(this.combo, this.silent);
					}
				}
			}
			for (int i = 0; i < StageGame.bombs.total; i++) {
				PlaneBomb bmb = StageGame.bombs.array[i];
				if (bmb.enabled == true) {
					Rect r = this.getRect();
					r.left += 10;
					r.top += 10;
					r.right -= 10;
					r.bottom -= 10;
					if (bmb.intersectRectSprite(r) == true) {
						this.combo++;
						bmb.exploseMe(this.combo, this.silent, true);
					}
				}
			}
			// Parachutes are tested only while this blast has hit nothing so far. Their exploseMe
			// receives no combo.
			if (this.combo == -1) {
				for (int i = 0; i < StageGame.parachutes.total; i++) {
					Parachute par = StageGame.parachutes.array[i];
					if (par.enabled == true) {
						Rect r = this.getRect();
						r.left += 10;
						r.top += 10;
						r.right -= 10;
						r.bottom -= 10;
						if (par.intersectRectSprite(r) == true) {
							this.combo++;
							par.exploseMe(false);
						}
					}
				}
			}
			// After any ufo hit, ufoTouched stops the later check from testing ufos again.
			if (this.canDestroyUfo && !this.ufoTouched) {
				for (int i = 0; i < StageGame.ufos.total; i++) {
					Ufo u = StageGame.ufos.array[i];
					if (u.enabled == true) {
						Rect r = this.getRect();
						if (u.intersectRectSprite(r) == true) {
							this.ufoTouched = true;
							this.combo++;
							u.exploseMe(this.combo);
						}
					}
				}
			}
		}
	}

}
