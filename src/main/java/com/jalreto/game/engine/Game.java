/*
 * Holds the engine's shared static state and ties the other classes together. A GameActivity calls
 * attach to get a fresh buffer and canvas. Each loop step then runs the stage's onAction and
 * onRender into that canvas, and GameView scales the result to the screen. detach lets only the
 * newest activity end the stage. Bitmaps, typefaces and the sound pool are cached statically and
 * dropped by setApplicationContext. Draw calls do nothing while the canvas is null.
 */
package com.jalreto.game.engine;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Global facade of the engine: the 480 x 320 drawing buffer, bitmaps, the current stage, the
 * context and the game activity.
 */
public class Game {

	public static int mBufferWidth = 480;
	public static int mBufferHeight = 320;
	public static int mBufferCW = mBufferWidth / 2;
	public static int mBufferCH = mBufferHeight / 2;

	/** Counts game-loop steps. */
	public static long tick;
	/** Sound option; the game gates its music with it. */
	public static boolean opSound = true;

	/** Ids below this are indices of numbered assets; R ids are far above it. */
	static final int MAX_INDEX = 0x10000;

	static Bitmap buffer;
	static Canvas canvas;
	static GameRate rate = GameRate.normal;

	private static Context appContext;
	private static GameActivity activity;
	private static GameStage stage;
	private static boolean aliasing = true;
	private static float volume = 10f;
	private static Bitmap bmpText;
	private static int bmpTextW, bmpTextH, bmpTextDrawW, bmpTextDrawH;
	/**
	 * Keyed by the id passed to getBitmap. Only successful loads are stored, so an id that fails
	 * is tried again on every call.
	 */
	private static final HashMap<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();
	/**
	 * Shared by every scaled draw, so no Rect is made per call; drawing has to stay on one thread.
	 */
	private static final Rect dst = new Rect();

	/**
	 * Called by the application: the context used before any game activity runs, and for
	 * resources and preferences.
	 */
	public static void setApplicationContext(Context context) {
		appContext = context.getApplicationContext();
		// Emptying the caches makes every bitmap and font load again through the new context, and
		// with Sound.pool null the next Sound builds a new pool.
		bitmaps.clear();
		Label.typefaces.clear();
		Sound.pool = null;
	}

	/**
	 * Called by the application: the stage every game activity runs.
	 */
	public static void setStage(GameStage gameStage) {
		stage = gameStage;
	}

	public static GameStage getCurrentStage() {
		return stage;
	}

	/**
	 * The running game activity, or the application context when no game runs.
	 */
	public static Context getContext() {
		// The activity comes first, so resources and assets follow the running game. Before
		// setApplicationContext, appContext is null.
		return (activity != null) ? activity : appContext;
	}

	/** A game activity starts: it becomes the context and gets a new buffer. */
	static void attach(GameActivity a) {
		activity = a;
		buffer = Bitmap.createBitmap(mBufferWidth, mBufferHeight, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(buffer);
	}

	/** A game activity ends; false if a newer one runs the game already. */
	static boolean detach(GameActivity a) {
		// Covers a newer activity that attached before this older one is destroyed: the stage must
		// keep running, so the caller skips onLeave and onTerminate.
		if (activity != a)
			return false;
		activity = null;
		return true;
	}

	/**
	 * Ends the game activity. Calling it again, or with no game running, does nothing.
	 */
	public static void Quit() {
		Activity a = activity;
		if (a != null && !a.isFinishing())
			a.finish();
	}

	public static String getResString(int resId) {
		return getContext().getString(resId);
	}

	/**
	 * A small n loads the asset gfx/n.png, any other value the drawable resource of that id.
	 * Bitmaps keep their pixel size and are cached. Returns null if it cannot be loaded.
	 */
	public static Bitmap getBitmap(int id) {
		// For example, getBitmap(12) opens gfx/12.png, while an R.drawable id, far above
		// MAX_INDEX, is decoded from resources.
		Bitmap b = bitmaps.get(id);
		if (b == null) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// inScaled false keeps the file's pixel size instead of scaling it for screen density,
			// so sizes taken from bitmaps match buffer pixels.
			opts.inScaled = false;
			Context c = getContext();
			try {
				if (id >= 0 && id < MAX_INDEX) {
					InputStream in = c.getAssets().open("gfx/" + id + ".png");
					b = BitmapFactory.decodeStream(in, null, opts);
					in.close();
				} else {
					b = BitmapFactory.decodeResource(c.getResources(), id, opts);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (b != null)
				bitmaps.put(id, b);
		}
		return b;
	}

	public static boolean getAliasing() {
		return aliasing;
	}

	public static void setAliasing(boolean value) {
		aliasing = value;
	}

	/** Volume for sounds, on the 0-15 scale of Music. */
	public static float getVolume() {
		return volume;
	}

	public static void setRate(GameRate gameRate) {
		rate = gameRate;
	}

	/** The bitmap font; kept for bitmap text, which the game does not draw. */
	public static void setBmpTextBitmap(Bitmap bitmap) {
		bmpText = bitmap;
	}

	/** Glyph cell size in the bitmap font, then the drawn glyph size. */
	public static void setBmpTextSize(int cellW, int cellH, int drawW, int drawH) {
		bmpTextW = cellW;
		bmpTextH = cellH;
		bmpTextDrawW = drawW;
		bmpTextDrawH = drawH;
	}

	/**
	 * True until the first call on this install; the flag lives in the engine's own preferences.
	 */
	public static boolean isFirstUse() {
		SharedPreferences p = appContext.getSharedPreferences("engine", Context.MODE_PRIVATE);
		boolean first = p.getBoolean("firstUse", true);
		if (first)
			p.edit().putBoolean("firstUse", false).commit();
		return first;
	}

	/** Shows the stand-in banner over the game. */
	public static void showBanner() {
		if (activity != null)
			activity.setBannerVisibility(View.VISIBLE);
	}

	public static void hideBanner() {
		if (activity != null)
			activity.setBannerVisibility(View.GONE);
	}

	/** Draws with its top-left at x,y. */
	public static void drawBitmap(Bitmap bitmap, int x, int y) {
		drawBitmap(bitmap, x, y, null);
	}

	/** Draws with its top-left at x,y. */
	public static void drawBitmap(Bitmap bitmap, int x, int y, Paint paint) {
		if (bitmap != null)
			drawBitmap(bitmap, x, y, bitmap.getWidth(), bitmap.getHeight(), paint);
	}

	/** Draws centred on x,y, rotated by angle degrees. */
	public static void drawBitmap(Bitmap bitmap, int x, int y, int angle, Paint paint) {
		if (bitmap != null && canvas != null) {
			canvas.save();
			// The rotation turns around x,y, which becomes the bitmap centre once it is drawn
			// offset by half its size. save and restore keep the rotation from reaching later
			// draws.
			canvas.rotate(angle, x, y);
			drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2, paint);
			canvas.restore();
		}
	}

	/** Draws scaled to w x h with its top-left at x,y. */
	public static void drawBitmap(Bitmap bitmap, int x, int y, int w, int h, Paint paint) {
		// Zero or negative sizes are skipped, since the destination rect would be empty or
		// inverted.
		if (bitmap != null && canvas != null && w > 0 && h > 0) {
			dst.set(x, y, x + w, y + h);
			canvas.drawBitmap(bitmap, null, dst, paint);
		}
	}

	/** y is the baseline, as in Canvas.drawText. */
	public static void drawText(String text, int x, int y, Paint paint) {
		if (text != null && canvas != null)
			canvas.drawText(text, x, y, paint);
	}

	public static void drawLine(int x1, int y1, int x2, int y2, Paint paint) {
		if (canvas != null)
			canvas.drawLine(x1, y1, x2, y2, paint);
	}

	/**
	 * One loop step: tick, action, render into the buffer; touch and key state then clear.
	 */
	static void step() {
		// Order matters: the input flags are cleared only after onAction has read them, so a touch
		// that arrives between steps is seen by exactly one onAction.
		tick++;
		stage.onAction();
		stage.onRender();
		RenderCounter.frame();
		TouchScreen.eventDown = false;
		Keyboard.clear();
	}
}
