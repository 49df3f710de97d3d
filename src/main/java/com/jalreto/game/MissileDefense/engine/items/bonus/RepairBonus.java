/*
 * Flies a repair icon to the first destroyed missile launcher and repairs it on arrival. The
 * constructor sets up two text paints, picks the target and sets the icon. Each onAction moves the
 * icon toward the target until the shifted bounding boxes overlap. While it flies, onRender draws
 * the icon and queues a repair message on the stage text pile.
 */
package com.jalreto.game.MissileDefense.engine.items.bonus;

import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.jalreto.game.MissileDefense.App;
import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.engine.items.buildings.Building;
import com.jalreto.game.MissileDefense.engine.items.launchers.MissileLauncher;
import com.jalreto.game.MissileDefense.engine.texts.TextPileItem;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.Sprite;

public class RepairBonus extends Sprite {
	/**
	 * The launcher or building to repair; the exact class is checked on arrival.
	 */
	private Object buildingOrLauncher;
	private Rect targetRect;

	private float xToGo;
	private float yToGo;

	/**
	 * Outline and fill paints share typeface, size 24 and alpha 150, so the white text gets a
	 * black edge.
	 */
	private Paint scorePaintStroke;
	private Paint scorePaint;
	private Typeface tfScore;

	public RepairBonus() {
		this.show();
		scorePaintStroke = new Paint();
		scorePaint = new Paint();
		tfScore = Label.loadTypeface("ethnocentricrg.ttf");
		scorePaintStroke.setStyle(Style.STROKE);
		scorePaintStroke.setStrokeWidth(1);
		scorePaintStroke.setColor(0xff000000);
		scorePaintStroke.setTextSize(24);
		scorePaintStroke.setTypeface(tfScore);
		scorePaintStroke.setAntiAlias(Game.getAliasing());
		scorePaintStroke.setFilterBitmap(Game.getAliasing());
		scorePaintStroke.setTextAlign(Align.LEFT);
		scorePaintStroke.setAlpha(150);
		scorePaint.setStyle(Style.FILL);
		scorePaint.setColor(0xffffffff);
		scorePaint.setTextSize(24);
		scorePaint.setTypeface(tfScore);
		scorePaint.setAntiAlias(Game.getAliasing());
		scorePaint.setFilterBitmap(Game.getAliasing());
		scorePaint.setTextAlign(Align.LEFT);
		scorePaint.setAlpha(150);

		// Chooses the target before anything moves; with nothing destroyed, the sprite is disabled
		// at once.
		findTargetToRepair();
		setSize(24, 24);
		setBitmap(74);
	}

	private void findTargetToRepair() {
		// on balise d'abord le premier lanceur
		for (int i = 0; i < StageGame.launchers.total; i++) {
			if (StageGame.launchers.array[i].isDestroy) {
				xToGo = StageGame.launchers.array[i].x;
				yToGo = StageGame.launchers.array[i].y;
				buildingOrLauncher = StageGame.launchers.array[i];
				targetRect = StageGame.launchers.array[i].getRect();
				// Moves the target box 20 right and down, the same shift intersectRectSprite
				// applies to this sprite's box.
				targetRect.top += 20;
				targetRect.left += 20;
				targetRect.right += 20;
				targetRect.bottom += 20;
				return;
			}
		}
		// No destroyed launcher, so the repair ends at once.
		this.enabled = false;
	}

	@Override
	public void onAction() {
		if (enabled) {
			// Moves 10 units per tick along the unit vector toward the target; dx 30 and dy 40
			// give length 50, so the step is 6, 8.
			float dx = xToGo - x;
			float dy = yToGo - y;
			float longueur = (float) Math.sqrt(dx * dx + dy * dy);
			float vx = (dx / longueur) * 10;
			float vy = (dy / longueur) * 10;
			x += vx;
			y += vy;

			if (intersectRectSprite(targetRect)) {
				this.enabled = false;
				// getClass equality matches only these exact classes, not subclasses.
				if (buildingOrLauncher.getClass() == MissileLauncher.class) {
					((MissileLauncher) buildingOrLauncher).repairMe();
					App.SoundRepair.play();
					StageGame.launcherRepaired();
				} else if (buildingOrLauncher.getClass() == Building.class) {
					((Building) buildingOrLauncher).repairMe();
				}
			}

		}
	}

	public boolean intersectRectSprite(Rect r) {
		// Shifts this sprite's box by 20, the same as the target box, so the two are compared in
		// the same frame.
		Rect rCut = getRect();
		rCut.top += 20;
		rCut.left += 20;
		rCut.right += 20;
		rCut.bottom += 20;
		return MathUtils.RectIntersect(r.left, r.top, r.right, r.bottom, rCut.left, rCut.top, rCut.right, rCut.bottom);
	}

	@Override
	public void onRender() {
		if (enabled) {
			super.onRender();
			// Adds a new text item every frame the bonus is active, so the message stays on screen
			// for the whole flight.
			StageGame.textPile.items.add(new TextPileItem(Game.getResString(R.string.bonus_repair_building), 0, false, scorePaint, scorePaintStroke, true, 0xffa4e9fd, 0xffffffff));
		}
	}

}
