/*
 * Shows reload progress for one launcher and adds one missile to it each time a reload period
 * ends. Timing uses SystemClock.elapsedRealtime: timeEnd is timeStart plus time2BeFull, and
 * onReset restarts the cycle from now. Pausing records the moment, and resuming pushes timeEnd
 * later by the paused span. While time2BeFull is 0, before setReloadTime is called, the bar never
 * advances.
 */
package com.jalreto.game.MissileDefense.engine.items.launchers;

import android.os.SystemClock;

import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class MissileLauncherReloadTimeBar extends GameObject {

	private int widthTimeBar;
	/**
	 * Package-visible so that MissileLauncher.resetTimeBar can restart the cycle.
	 */
	long timeStart;
	private long timeEnd;
	private long timeBeforePause;
	private long time2BeFull;
	private MissileLauncher launcher;

	public MissileLauncherReloadTimeBar(MissileLauncher _launcher) {
		this.show();
		widthTimeBar = 0;
		timeStart = SystemClock.elapsedRealtime();
		time2BeFull = 0;
		launcher = _launcher;
		launcher.addMissileLoaded();
	}

	public void setReloadTime(long time2Reload) {
		// Reload periods under 1000 ms are raised to 1000 ms.
		if (time2Reload < 1000) {
			time2BeFull = 1000;
		} else {
			time2BeFull = time2Reload;
		}

		timeEnd = timeStart + time2BeFull;
	}

	@Override
	public void onReset() {
		widthTimeBar = 0;
		timeStart = SystemClock.elapsedRealtime();
		if (time2BeFull != 0) {
			timeEnd = timeStart + time2BeFull;
		}
	}

	@Override
	public void onAction() {
		if (StageGame.isRunning && time2BeFull != 0 && !StageGame.paused && this.enabled) {
			// At 30 missiles or more, reloading stops and the bar is empty.
			if (launcher.missileLoaded >= 30) {
				widthTimeBar = 0;
			} else {
				if (timeEnd < SystemClock.elapsedRealtime()) {
					// Restarting the cycle before adding the missile makes the next period begin
					// now.
					onReset();
					launcher.addMissileLoaded();
				} else {
					// The width shrinks from 36 pixels toward 0 as the end approaches. For
					// example, 500 ms left of 2000 gives 36 × 0.25 = 9 pixels.
					widthTimeBar = (int) (36 * (((float) timeEnd - SystemClock.elapsedRealtime()) / time2BeFull));
				}
			}
		}
	}

	@Override
	public void onPause() {
		timeBeforePause = SystemClock.elapsedRealtime();
		super.onPause();
	}

	@Override
	public void onResume() {
		if (this.enabled) {
			if (time2BeFull != 0) {
				// If the game was paused for 3000 ms, the end moves 3000 ms later, so the
				// remaining time is kept.
				timeEnd += SystemClock.elapsedRealtime() - timeBeforePause;
			}
			super.onResume();
		}
	}

	@Override
	public void onRender() {
		if (this.enabled) {
			Game.drawBitmap(Game.getBitmap(11), (int) (launcher.x - launcher.cw) + 1, (int) (launcher.y + launcher.ch) + 12, widthTimeBar, 5, StageGame.DefaultPaint);
		}
	}

}
