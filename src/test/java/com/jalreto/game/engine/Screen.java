/*
 * Reads back, as text, what the game drew through Game.canvas into Game.buffer, which
 * Robolectric's legacy graphics shadows record rather than render. clear() empties both records,
 * and bitmaps() and texts() report only what was drawn since.
 */
package com.jalreto.game.engine;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowLegacyCanvas;

/**
 * Test access to what the game drew into its buffer since the last clear(): legacy graphics record
 * each drawing call as text.
 */
public class Screen {

	/** Forgets what was drawn; steps call it before each step. */
	public static void clear() {
		// Does nothing before the game has made its buffer, or when the buffer's shadow is not the
		// legacy one.
		if (Game.buffer != null && Shadow.extract(Game.buffer) instanceof ShadowLegacyBitmap) {
			((ShadowLegacyBitmap) Shadow.extract(Game.buffer)).setDescription("");
			((ShadowLegacyCanvas) Shadow.extract(Game.canvas)).resetCanvasHistory();
		}
	}

	/** Bitmaps drawn since the last clear(), with their names when they come from resources. */
	public static String bitmaps() {
		return ((ShadowLegacyBitmap) Shadow.extract(Game.buffer)).getDescription();
	}

	/** Texts drawn since the last clear(), one a line. */
	public static String texts() {
		// Texts come from the canvas history in drawing order.
		ShadowLegacyCanvas c = Shadow.extract(Game.canvas);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < c.getTextHistoryCount(); i++)
			s.append(c.getDrawnTextEvent(i).text).append('\n');
		return s.toString();
	}
}
