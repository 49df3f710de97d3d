/*
 * Common state and empty hooks for everything the loop updates and draws. Subclasses override
 * onAction and onRender, and GameArray calls onReset, onPause and onResume. Position is a float
 * centre while rects use ints, so getRect truncates x and y.
 */
package com.jalreto.game.engine;

import android.graphics.Rect;

/**
 * Base of every game object: x,y is the centre, cw,ch are half of w,h.
 */
public class GameObject {

	public float x, y;
	public int w, h, cw, ch;
	public boolean enabled, visible;
	/** Set once setSize has given the object a size. */
	protected boolean sized;

	/** Makes the object live and drawn. */
	public void show() {
		enabled = true;
		visible = true;
	}

	public void setSize(int w, int h) {
		this.w = w;
		this.h = h;
		// Odd sizes lose a pixel: w 5 gives cw 2, so getRect is 4 wide.
		cw = w / 2;
		ch = h / 2;
		sized = true;
	}

	/** A new rect each call: (x-cw, y-ch, x+cw, y+ch). */
	public Rect getRect() {
		return new Rect((int) x - cw, (int) y - ch, (int) x + cw, (int) y + ch);
	}

	/** Edges included, so a zero-size rect on the border hits. */
	public boolean intersectRect(int left, int top, int right, int bottom) {
		Rect r = getRect();
		return MathUtils.RectIntersect(left, top, right, bottom, r.left, r.top, r.right, r.bottom);
	}

	public void onAction() {
	}

	public void onRender() {
	}

	/** Called by GameArray each time the object is allocated. */
	public void onReset() {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
