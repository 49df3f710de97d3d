/*
 * Plays a 50-frame explosion either once as a one-shot effect or endlessly as a faint background
 * decoration at random screen spots. animationIdx counts onAction calls, and steps 1 to 49 show
 * bitmaps 110 to 158. At step 100 the sprite either disables itself or, if setBackGroundExplode
 * prepared it, jumps to a new position and starts over.
 */
package com.jalreto.game.MissileDefense.engine.items.explosions;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Sprite;

public class Explode extends Sprite {

	public boolean isBackground;
	public int animationIdx;

	public Explode() {
		show();
		this.animationIdx = 0;

		setSize(64, 64);
		setBitmap(109);
		setAntiAlias(Game.getAliasing());
	}
	@Override
    public void onReset() {
		show();
		this.animationIdx = 0;

		setSize(64, 64);
		setBitmap(109);
		setAntiAlias(Game.getAliasing());
		// Only a reset randomizes the angle. The constructor sets none.
		setAngle((int) (Math.random() * 360));
	}

	public void setBackGroundExplode() {
		this.isBackground = true;
		this.newPosition();
		this.setAlpha(100);
		this.setZoom(0.7f);
		// A random start from 0 to 99 staggers the background explosions so they don't flash in
		// step.
		this.animationIdx = (int) (Math.random() * 100);
	}

	public void newPosition() {
		this.x = (int) (Math.random() * Game.mBufferWidth);
		this.y = (int) (Math.random() * Game.mBufferHeight);
		this.setAngle((int) (Math.random() * 360));
	}

	@Override
	public void onAction() {
		this.animationIdx++;

		// Steps 50 to 99 match no case, so bitmap 158 stays on screen until step 100.
		switch (this.animationIdx) {
		case 0:
			setBitmap(109);
			break;
		case 1:
			setBitmap(110);
			break;
		case 2:
			setBitmap(111);
			break;
		case 3:
			setBitmap(112);
			break;
		case 4:
			setBitmap(113);
			break;
		case 5:
			setBitmap(114);
			break;
		case 6:
			setBitmap(115);
			break;
		case 7:
			setBitmap(116);
			break;
		case 8:
			setBitmap(117);
			break;
		case 9:
			setBitmap(118);
			break;
		case 10:
			setBitmap(119);
			break;
		case 11:
			setBitmap(120);
			break;
		case 12:
			setBitmap(121);
			break;
		case 13:
			setBitmap(122);
			break;
		case 14:
			setBitmap(123);
			break;
		case 15:
			setBitmap(124);
			break;
		case 16:
			setBitmap(125);
			break;
		case 17:
			setBitmap(126);
			break;
		case 18:
			setBitmap(127);
			break;
		case 19:
			setBitmap(128);
			break;
		case 20:
			setBitmap(129);
			break;
		case 21:
			setBitmap(130);
			break;
		case 22:
			setBitmap(131);
			break;
		case 23:
			setBitmap(132);
			break;
		case 24:
			setBitmap(133);
			break;
		case 25:
			setBitmap(134);
			break;
		case 26:
			setBitmap(135);
			break;
		case 27:
			setBitmap(136);
			break;
		case 28:
			setBitmap(137);
			break;
		case 29:
			setBitmap(138);
			break;
		case 30:
			setBitmap(139);
			break;
		case 31:
			setBitmap(140);
			break;
		case 32:
			setBitmap(141);
			break;
		case 33:
			setBitmap(142);
			break;
		case 34:
			setBitmap(143);
			break;
		case 35:
			setBitmap(144);
			break;
		case 36:
			setBitmap(145);
			break;
		case 37:
			setBitmap(146);
			break;
		case 38:
			setBitmap(147);
			break;
		case 39:
			setBitmap(148);
			break;
		case 40:
			setBitmap(149);
			break;
		case 41:
			setBitmap(150);
			break;
		case 42:
			setBitmap(151);
			break;
		case 43:
			setBitmap(152);
			break;
		case 44:
			setBitmap(153);
			break;
		case 45:
			setBitmap(154);
			break;
		case 46:
			setBitmap(155);
			break;
		case 47:
			setBitmap(156);
			break;
		case 48:
			setBitmap(157);
			break;
		case 49:
			setBitmap(158);
			break;
		case 100:
			if (this.isBackground == true) {
				// -1 becomes 0 on the next increment, which selects bitmap 109 and restarts the
				// cycle.
				this.animationIdx = -1;
				this.newPosition();
			} else
				this.enabled = false;
			break;
		}
	}

	@Override
	public void onRender() {
		// Drawing stops once a one-shot explosion has disabled itself.
		if (this.enabled == true)
			super.onRender();
	}
}
