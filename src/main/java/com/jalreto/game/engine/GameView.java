/*
 * A full-screen view that shows Game.buffer stretched to its own size and turns touch-downs into
 * buffer coordinates for TouchScreen. GameActivity invalidates it after each step.
 */
package com.jalreto.game.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the game buffer scaled to the view and maps touches back to buffer coordinates.
 */
class GameView extends View {

	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect dst = new Rect();

	GameView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas c) {
		c.drawColor(Color.BLACK);
		if (Game.buffer != null) {
			dst.set(0, 0, getWidth(), getHeight());
			c.drawBitmap(Game.buffer, null, dst, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
			int i = event.getActionIndex();
			// Before layout the size is 0, so the buffer size is used instead, which avoids
			// dividing by zero. On a 960 x 640 view, a touch at 300,400 maps to 150,200.
			int w = getWidth() > 0 ? getWidth() : Game.mBufferWidth;
			int h = getHeight() > 0 ? getHeight() : Game.mBufferHeight;
			TouchScreen.x = (int) (event.getX(i) * Game.mBufferWidth / w);
			TouchScreen.y = (int) (event.getY(i) * Game.mBufferHeight / h);
			TouchScreen.eventDown = true;
		}
		return true;
	}
}
