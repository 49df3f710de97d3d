/*
 * Runs a falling bonus crate for the missile defense stage, from its random pick to the effect it
 * grants. onReset picks a bonus type from a weighted list built from the current StageGame state,
 * then sets a matching bitmap and a random start position. Each onAction tick drops and sways the
 * crate until it leaves the screen or is tapped. A tap calls giveBonus, which triggers the stage
 * effect and may create one helper bonus sprite. From then on, onAction, onRender, onPause and
 * onResume pass through to that helper, and the crate disables itself once the helper finishes.
 */
package com.jalreto.game.MissileDefense.engine.items.bonus;

import android.graphics.Rect;

import com.jalreto.game.MissileDefense.engine.Enums.enumDirection;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.Sprite;
import com.jalreto.game.engine.TouchScreen;

import java.util.ArrayList;

public class Parachute extends Sprite {

	/**
	 * Kinds of reward a crate can carry; onReset picks one and giveBonus turns it into an effect.
	 */
	public enum enumBonusType {
		repair, protection, nuke, missiles, missileFaster, missilesEnemySlow, freeze
	}

	/**
	 * Chosen once per onReset and read later by giveBonus when the crate is tapped.
	 */
	public enumBonusType bonusType;
	/**
	 * Only the helper matching bonusType is created, in giveBonus, so at most one of these six is
	 * non-null per drop.
	 */
	public FreezeBonus bonusFreeze;
	public RepairBonus bonusRepair;
	public NukeBonus bonusNuke;
	public MissilesBonus bonusMissiles;
	public MissileFasterBonus bonusMissileFaster;
	public MissileEnemySlowBonus bonusMissileEnemySlower;

	/**
	 * True while the crate is falling and can be tapped; cleared once the bonus is granted.
	 */
	public boolean displayParachute;
	public enumDirection animDirection;
	public ArrayList<enumBonusType> allowedBonus;
	/**
	 * How many missiles the missiles bonus grants (3, 6 or 9), set in onReset and passed on in
	 * giveBonus.
	 */
	public int missilesBonusCount = 0;

	@Override
	public void onPause() {
		if (bonusFreeze != null)
			bonusFreeze.onPause();
		if (bonusRepair != null)
			bonusRepair.onPause();
		if (bonusNuke != null)
			bonusNuke.onPause();
		if (bonusMissiles != null)
			bonusMissiles.onPause();
		if (bonusMissileFaster != null)
			bonusMissileFaster.onPause();
		if (bonusMissileEnemySlower != null)
			bonusMissileEnemySlower.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		if (bonusFreeze != null)
			bonusFreeze.onResume();
		if (bonusRepair != null)
			bonusRepair.onResume();
		if (bonusNuke != null)
			bonusNuke.onResume();
		if (bonusMissiles != null)
			bonusMissiles.onResume();
		if (bonusMissileFaster != null)
			bonusMissileFaster.onResume();
		if (bonusMissileEnemySlower != null)
			bonusMissileEnemySlower.onResume();
		super.onResume();
	}

	@Override
	public void onReset() {
		// Each helper is cleared so a reused crate starts again in its falling state.
		show();
		bonusFreeze = null;
		bonusRepair = null;
		bonusNuke = null;
		bonusMissiles = null;
		bonusMissileFaster = null;
		bonusMissileEnemySlower = null;

		// Builds a weighted pool: each entry is one lot, so missiles (five lots) come up far more
		// often than the rest.
		allowedBonus = new ArrayList<enumBonusType>();
		// Freeze, nuke, shield and repair are offered only when they would change something in the
		// current stage state.
		if (StageGame.isFreezed == false)
			allowedBonus.add(enumBonusType.freeze);
		if (StageGame.hasNuke == false)
			allowedBonus.add(enumBonusType.nuke);
		if (StageGame.cityShield == null)
			allowedBonus.add(enumBonusType.protection);
		if (StageGame.launchersDestroyedCount() > 0)
			allowedBonus.add(enumBonusType.repair);
		allowedBonus.add(enumBonusType.missiles);
		allowedBonus.add(enumBonusType.missiles);
		allowedBonus.add(enumBonusType.missiles);
		allowedBonus.add(enumBonusType.missiles);
		allowedBonus.add(enumBonusType.missiles);
		allowedBonus.add(enumBonusType.missileFaster);
		allowedBonus.add(enumBonusType.missilesEnemySlow);

		if (allowedBonus.size() == 0) {
			this.enabled = false;
		} else {
			displayParachute = true;
			// Uniform index into the pool; with all four optional entries present, size is 11 and
			// missiles wins 5 times in 11.
			int rndBonus = (int) ((Math.random() * allowedBonus.size()));
			bonusType = allowedBonus.get(rndBonus);
			// Starts just above the top edge so the crate drops into view.
			this.y = -64;
			switch (bonusType) {
			case freeze:
				setBitmap(64);
				break;
			case missilesEnemySlow:
				setBitmap(65);
				break;
			case missileFaster:
				setBitmap(66);
				break;
			case missiles:
				// Seven of the nine draws (0 and 3 to 8) give 3 missiles; 1 gives 6 and 2 gives 9.
				switch ((int) (Math.random() * 9)) {
				case 0:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
					missilesBonusCount = 3;
					setBitmap(67);
					break;
				case 1:
					missilesBonusCount = 6;
					setBitmap(68);
					break;
				case 2:
					missilesBonusCount = 9;
					setBitmap(69);
					break;
				}

				break;
			case nuke:
				setBitmap(70);
				break;
			case protection:
				setBitmap(73);
				break;
			case repair:
				setBitmap(72);
				break;
			default:
			}

			// x falls in 40 to 439.
			this.x = 40 + ((int) (Math.random() * (400)));
			animDirection = enumDirection.left;
			setAntiAlias(Game.getAliasing());
		}
	}

	@Override
	public void onAction() {
		if (enabled) {
			// After a tap, the active helper drives each tick, and its stage flag is reset when it
			// finishes.
			if (bonusFreeze != null) {
				bonusFreeze.onAction();
				if (bonusFreeze.enabled == false) {
					StageGame.isFreezed = false;
					enabled = false;
				}
			} else if (bonusRepair != null) {
				bonusRepair.onAction();
				if (bonusRepair.enabled == false) {
					enabled = false;
				}
			} else if (bonusNuke != null) {
				bonusNuke.onAction();
				if (bonusNuke.enabled == false) {
					enabled = false;
				}
			} else if (bonusMissiles != null) {
				bonusMissiles.onAction();
				if (bonusMissiles.enabled == false) {
					enabled = false;
				}
			} else if (bonusMissileFaster != null) {
				bonusMissileFaster.onAction();
				if (bonusMissileFaster.enabled == false) {
					StageGame.isMissileFaster = false;
					enabled = false;
				}
			} else if (bonusMissileEnemySlower != null) {
				bonusMissileEnemySlower.onAction();
				if (bonusMissileEnemySlower.enabled == false) {
					StageGame.isMissileEnemySlower = false;
					enabled = false;
				}
			} else if (displayParachute) {
				// Falls one unit per tick and swings its angle back and forth between about -6 and
				// 6 degrees.
				this.y++;
				if (animDirection == enumDirection.left) {
					setAngle(getAngle() + 1);
					if (getAngle() > 5) {
						animDirection = enumDirection.right;
					}
				} else {
					setAngle(getAngle() - 1);
					if (getAngle() < -5) {
						animDirection = enumDirection.left;
					}
				}

				// Past y 320 the crate is missed and switched off.
				if (this.y > 320) {
					enabled = false;
					return;
				}

				if (TouchScreen.eventDown && StageGame.isRunning) {
					if (hitParachute(TouchScreen.x, TouchScreen.y)) {
						// Marks the tap as used by the crate, then grants the reward and hides the
						// crate so it cannot be tapped twice.
						StageGame.dontSendMissileThisTime = true;
						giveBonus();
						displayParachute = false;
					}
				}
			}
		}
	}

	/**
	 * Hit box is centred on x,y and reaches w to each side and ch up and down; it counts only
	 * while visible and enabled.
	 */
	public boolean hitParachute(int ex, int ey) {
		if (this.visible && this.enabled) {
			return MathUtils.PtInRect((int) this.x - this.w, (int) this.y - this.ch, (int) this.x + this.w, (int) this.y + this.ch, ex, ey);
		}
		return false;
	}

	@Override
	public void onRender() {
		// The crate image is drawn only while falling, but any active helper keeps drawing after
		// the tap.
		if (displayParachute)
			super.onRender();
		if (bonusFreeze != null)
			bonusFreeze.onRender();
		if (bonusRepair != null)
			bonusRepair.onRender();
		if (bonusNuke != null)
			bonusNuke.onRender();
		if (bonusMissiles != null)
			bonusMissiles.onRender();
		if (bonusMissileFaster != null)
			bonusMissileFaster.onRender();
		if (bonusMissileEnemySlower != null)
			bonusMissileEnemySlower.onRender();
	}

	public void giveBonus() {
		switch (bonusType) {
		// Nuke and repair helpers start from where the crate was tapped.
		case nuke:
			bonusNuke = new NukeBonus();
			bonusNuke.x = this.x;
			bonusNuke.y = this.y;
			break;
		case freeze:
			// Timed effects flip the stage state first, then create the helper; onAction clears
			// the flag when that helper ends.
			StageGame.Freeze();
			bonusFreeze = new FreezeBonus();
			break;
		case missiles:
			bonusMissiles = new MissilesBonus(missilesBonusCount, this.x, this.y);
			break;
		// The shield is handled by the stage alone, so no helper is created here.
		case protection:
			StageGame.activateCityShield();
			break;
		case repair:
			bonusRepair = new RepairBonus();
			bonusRepair.x = this.x;
			bonusRepair.y = this.y;
			break;
		case missileFaster:
			StageGame.MissileSpeedUp();
			bonusMissileFaster = new MissileFasterBonus();
			break;
		case missilesEnemySlow:
			StageGame.MissileEnemySlowDown();
			bonusMissileEnemySlower = new MissileEnemySlowBonus();
			break;
		}
	}

	public boolean intersectRectSprite(Rect r) {
		Rect r2 = getRect();
		return MathUtils.RectIntersect(r.left, r.top, r.right, r.bottom, r2.left, r2.top, r2.right, r2.bottom);
	}

	/**
	 * Blows up the crate only while it is still falling, leaving an explosion at its position.
	 */
	public void exploseMe(boolean sfx) {
		if (displayParachute) {
			enabled = false;
			StageGame.explosionAllocate(x, y, 10, sfx, false);
		}
	}
}
