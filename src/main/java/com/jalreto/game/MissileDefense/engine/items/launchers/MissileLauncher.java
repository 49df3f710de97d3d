/*
 * Models one ground missile launcher: its sprite, its loaded-missile count, its launch smoke and
 * its damaged state. It works with a MissileLauncherReloadTimeBar that adds one missile each time
 * a reload period ends. Every change to the count is mirrored in StageGame.totalMissileLoaded, so
 * launching, reloading and destruction keep the stage-wide total in step. The game loop drives
 * onAction, then onRender. onPause and onResume are forwarded to the bar so that paused time does
 * not count toward a reload.
 */
package com.jalreto.game.MissileDefense.engine.items.launchers;

import android.os.SystemClock;

import com.jalreto.game.MissileDefense.engine.items.buildings.BuildingSmoke;
import com.jalreto.game.MissileDefense.engine.items.explosions.ExplosionLauncher;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.Sprite;

public class MissileLauncher extends Sprite {

	/**
	 * Smoke from the most recent launch; each new launch replaces it.
	 */
	public MissileLauncherSmoke launcherSmoke;
	public int newAngle, missileLoaded;
	public MissileLauncherReloadTimeBar reloadbar;
	private long reloadTime;
	/**
	 * True between destroyMe and repairMe; while set, the reload bar and the ammo display are
	 * skipped.
	 */
	public boolean isDestroy;
	/**
	 * Smoke over a destroyed launcher, created by addSmoke and dropped by repairMe.
	 */
	public BuildingSmoke smoke;

	public MissileLauncher() {
		show();
		setBitmap(9);
		setSize(26, 43);
		// The bar's constructor already calls addMissileLoaded on this launcher, and the next line
		// then sets the count to 1.
		reloadbar = new MissileLauncherReloadTimeBar(this);
		missileLoaded = 1;
		isDestroy = false;
		setAntiAlias(Game.getAliasing());
	}

	public void setReloadTime(long time) {
		reloadTime = time;
		// The bar works out its end time from its current start time, so this should follow
		// construction or resetTimeBar.
		reloadbar.setReloadTime(reloadTime);
	}

	public void resetTimeBar() {
		reloadbar.timeStart = SystemClock.elapsedRealtime();
	}

	@Override
	public void onReset() {
		show();
		setBitmap(9);
		setSize(26, 43);
		missileLoaded = 1;
		setAntiAlias(Game.getAliasing());
	}

	@Override
	public void onAction() {
		// Launch smoke keeps animating even after the launcher is destroyed.
		if (launcherSmoke != null)
			launcherSmoke.onAction();

		if (!isDestroy) {
			reloadbar.onAction();
		}

		if (smoke != null) {
			if (smoke.enabled)
				smoke.onAction();
		}
	}

	@Override
	public void onRender() {
		// The damage smoke is drawn before the sprite so that the launcher appears in front of it.
		if (isDestroy && smoke != null) {
			if (smoke.enabled) {
				smoke.onRender();
			}
		}

		super.onRender();
		if (launcherSmoke != null)
			launcherSmoke.onRender();
		if (!isDestroy) {
			// Bitmap 4 marks an empty launcher and bitmap 3 a loaded one, both at the same spot
			// beside the sprite.
			if (missileLoaded == 0) {
				Game.drawBitmap(Game.getBitmap(4), (int) (x - cw) - 14, (int) y + 20, StageGame.DefaultPaint);
			} else {
				Game.drawBitmap(Game.getBitmap(3), (int) (x - cw) - 14, (int) y + 20, StageGame.DefaultPaint);
			}
			reloadbar.onRender();
			Game.drawBitmap(Game.getBitmap(16), (int) (x - cw) - 9, (int) y + 16, StageGame.DefaultPaint);
			Game.drawBitmap(Game.getBitmap(24), (int) (x - cw) - 9, (int) y + 22, StageGame.DefaultPaint);
			// The count is drawn twice at the same position with two paints, the second drawn over
			// the first.
			Game.drawText("x" + missileLoaded, (int) (x - cw) + 1, (int) y + 32, StageGame.pLauncher2);
			Game.drawText("x" + missileLoaded, (int) (x - cw) + 1, (int) y + 32, StageGame.pLauncher1);
		}
	}

	public boolean hasMissileLoaded() {
		return (missileLoaded > 0);
	}

	public void addMissileLoaded(int count) {
		missileLoaded += count;
		StageGame.totalMissileLoaded += count;
	}

	public void addMissileLoaded() {
		addMissileLoaded(1);
	}

	public void launchMissile(float _x, float _y) {
		// The stage decides whether a launch happens; the count only drops when it returns true.
		if (StageGame.launchMissileFromLauncher((int) x, (int) y, (int) _x, (int) _y)) {
			missileLoaded--;
			StageGame.totalMissileLoaded--;

			float dx, dy;
			dx = _x - x;
			dy = _y - y;

			// The direction is normalised to length 3 only to get its angle; adding 90 degrees
			// turns the sprite toward the target.
			float longueur = (float) Math.sqrt(dx * dx + dy * dy);
			float vx = dx / longueur * 3;
			float vy = dy / longueur * 3;

			float angle = MathUtils.getAngle(vx, vy);
			setAngle((int) MathUtils.toDegree(angle) + 90);

			if (launcherSmoke != null) {
				// The previous smoke is disabled before its reference is replaced.
				launcherSmoke.enabled = false;
			}
			launcherSmoke = new MissileLauncherSmoke();
			launcherSmoke.x = x;
			launcherSmoke.y = y;
			launcherSmoke.setAngle(getAngle());
		}
	}

	public void destroyMe(boolean removeScore) {
		isDestroy = true;
		reloadbar.enabled = false;
		// The remaining missiles are taken off the stage total before the count is zeroed. For
		// example, 4 loaded reduces the total by 4.
		StageGame.totalMissileLoaded -= missileLoaded;
		missileLoaded = 0;
		// The explosion keeps a link back to this launcher.
		ExplosionLauncher ex = StageGame.explosionsLauncher.allocate();
		ex.x = x;
		ex.y = y;
		ex.launcher = this;
		setBitmap(10);
		if (removeScore) {
			StageGame.addScore(-200, -1);
		}
	}

	public void destroyMe() {
		destroyMe(true);
	}

	/**
	 * Restores the bar and the intact bitmap. The missile count stays as destroyMe left it,
	 * normally 0.
	 */
	public void repairMe() {
		isDestroy = false;
		reloadbar.enabled = true;
		setBitmap(9);
		if (smoke != null) {
			smoke = null;
		}
	}

	public void addSmoke() {
		smoke = new BuildingSmoke();
		smoke.x = x;
		// The smoke is placed 10 pixels above the launcher's position.
		smoke.y = y - 10;
	}

	@Override
	public void onPause() {
		super.onPause();
		reloadbar.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		reloadbar.onResume();
	}

}
