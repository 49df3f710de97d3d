/*
 * Centred text drawn relative to its button's centre; the button owns it and calls render. The
 * static typefaces map caches fonts by asset name until setApplicationContext clears it.
 */
package com.jalreto.game.engine;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * A button caption. x,y shift it from the centre of its button.
 */
public class Label extends GameObject {

	static final HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

	String text;
	final Paint paint = new Paint();

	Label(String text) {
		this.text = text;
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(16);
		paint.setAntiAlias(Game.getAliasing());
	}

	/**
	 * A font from the assets, loaded once. The default font if it cannot be read.
	 */
	public static Typeface loadTypeface(String assetName) {
		Typeface tf = typefaces.get(assetName);
		if (tf == null) {
			try {
				tf = Typeface.createFromAsset(Game.getContext().getAssets(), assetName);
			} catch (Exception e) {
				e.printStackTrace();
				tf = Typeface.DEFAULT;
			}
			// A failure is cached as the default font, so a bad name is tried only once.
			typefaces.put(assetName, tf);
		}
		return tf;
	}

	/** Text size. */
	public void setSize(int size) {
		paint.setTextSize(size);
	}

	/** Draws the text centred on cx,cy plus this label's offset. */
	void render(int cx, int cy) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Moves the baseline so the glyph box is centred on cy. Ascent is negative, so ascent -12
		// and descent 4 put the baseline 4 below cy.
		int baseline = (int) (cy + y - (fm.ascent + fm.descent) / 2);
		Game.drawText(text, cx + (int) x, baseline, paint);
	}
}
