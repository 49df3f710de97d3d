/*
 * Draws one picture stretched over the whole buffer, or clears the buffer to black when no picture
 * is loaded. onInitialize loads the picture once through Game's bitmap cache, and nothing is drawn
 * while no activity has made the canvas.
 */
package com.jalreto.game.engine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

/**
 * A picture filling the whole buffer, drawn first each step.
 */
public class FixedBackground {

	private static Bitmap background;

	public static void onInitialize(int drawableId) {
		background = Game.getBitmap(drawableId);
	}

	public static void onRender() {
		if (Game.canvas == null)
			return;
		if (background == null)
			Game.canvas.drawColor(Color.BLACK);
		else
			Game.canvas.drawBitmap(background, null, new Rect(0, 0, Game.mBufferWidth, Game.mBufferHeight), null);
	}
}
