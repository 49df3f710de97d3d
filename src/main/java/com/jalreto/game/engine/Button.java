/*
 * An image button with a centred caption, polled once per game step. onAction checks the step's
 * touch, held in TouchScreen, against the button's box and sets onClick. onRender draws the
 * picture stretched to w x h, then the label at the box centre. Its position is the top-left
 * corner rather than GameObject's centre, so getRect is overridden to match.
 */
package com.jalreto.game.engine;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * A picture with a caption; x,y is its top-left. onClick is true for the step in which a touch
 * comes down inside it.
 */
public class Button extends GameObject {

	public boolean onClick;

	private Bitmap image;
	private final Label label;

	public Button(int x, int y, int w, int h, boolean visible, String caption, Bitmap image,
			Bitmap imagePressed, Bitmap imageDisabled, Typeface typeface) {
		this(x, y, w, h, visible, caption, image, imagePressed, imageDisabled, typeface, null, 0);
	}

	/**
	 * The game gives no pressed or disabled picture, nor a caption paint or size (null, 0).
	 */
	public Button(int x, int y, int w, int h, boolean visible, String caption, Bitmap image,
			Bitmap imagePressed, Bitmap imageDisabled, Typeface typeface, Paint captionPaint, int captionSize) {
		this.x = x;
		this.y = y;
		// setSize also sets cw and ch, which onRender adds to the top-left to find the caption
		// centre.
		setSize(w, h);
		this.image = image;
		label = new Label(caption);
		if (typeface != null)
			setTypeface(typeface);
		enabled = true;
		this.visible = visible;
	}

	/** Replaces the picture. */
	public void setIcon(Bitmap bitmap) {
		image = bitmap;
	}

	public void setTypeface(Typeface typeface) {
		label.paint.setTypeface(typeface);
	}

	public Label getLabel() {
		return label;
	}

	/** Moves the top-left to x,y. */
	public void moveTo(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public Rect getRect() {
		return new Rect((int) x, (int) y, (int) x + w, (int) y + h);
	}

	/** Polls the touch screen; the same answer however often it runs in a step. */
	@Override
	public void onAction() {
		// Right and bottom are w-1 and h-1 because PtInRect includes its edges; with x 440 and w
		// 40, touches from 440 to 479 hit.
		onClick = enabled && visible && TouchScreen.eventDown
				&& MathUtils.PtInRect((int) x, (int) y, (int) x + w - 1, (int) y + h - 1, TouchScreen.x, TouchScreen.y);
	}

	@Override
	public void onRender() {
		if (!visible)
			return;
		Game.drawBitmap(image, (int) x, (int) y, w, h, null);
		label.render((int) x + cw, (int) y + ch);
	}
}
