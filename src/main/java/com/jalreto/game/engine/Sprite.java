/*
 * A game object that draws a bitmap around its centre on Game.canvas. The canvas is translated to
 * x,y and rotated, so dst is built around the origin, and size, zoom, angle and alpha all apply in
 * one draw.
 */
package com.jalreto.game.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A bitmap drawn centred on x,y, scaled to w x h times the zoom, rotated by angle degrees, with
 * alpha.
 */
public class Sprite extends GameObject {

	private Bitmap bitmap;
	private int angle;
	private float zoom = 1f;
	private final Paint paint = new Paint();
	private final RectF dst = new RectF();

	public Sprite() {
	}

	public void setBitmap(int index) {
		setBitmap(Game.getBitmap(index));
	}

	/** While no size was set, the sprite takes the bitmap's size. */
	public void setBitmap(Bitmap b) {
		bitmap = b;
		// This does not set sized, so each new bitmap resizes the sprite until setSize is called.
		if (!sized && b != null) {
			w = b.getWidth();
			h = b.getHeight();
			cw = w / 2;
			ch = h / 2;
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setAngle(int degrees) {
		angle = degrees;
	}

	public int getAngle() {
		return angle;
	}

	/** 0 to 255. */
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	public void setZoom(float z) {
		zoom = z;
	}

	public float getZoom() {
		return zoom;
	}

	public void setAntiAlias(boolean on) {
		paint.setAntiAlias(on);
		paint.setFilterBitmap(on);
	}

	@Override
	public void onRender() {
		Canvas c = Game.canvas;
		if (bitmap == null || !visible || c == null)
			return;
		// w 20 at zoom 1.5 gives hw 15, so the bitmap is drawn 30 pixels wide and centred on x.
		float hw = w * zoom / 2f, hh = h * zoom / 2f;
		dst.set(-hw, -hh, hw, hh);
		c.save();
		c.translate(x, y);
		c.rotate(angle);
		c.drawBitmap(bitmap, null, dst, paint);
		c.restore();
	}
}
