/*
 * Small geometry helpers. Both rectangle tests include their edges, so right and bottom are the
 * last pixel inside.
 */
package com.jalreto.game.engine;

/**
 * Angles and rectangle tests; rectangles include their edges.
 */
public class MathUtils {

	/** Heading of the vector dx,dy in radians. */
	public static float getAngle(float dx, float dy) {
		return (float) Math.atan2(dy, dx);
	}

	public static float toDegree(float radians) {
		return (float) Math.toDegrees(radians);
	}

	public static boolean RectIntersect(int l1, int t1, int r1, int b1, int l2, int t2, int r2, int b2) {
		// Touching edges count: 0..10 and 10..20 intersect.
		return l1 <= r2 && l2 <= r1 && t1 <= b2 && t2 <= b1;
	}

	public static boolean PtInRect(int l, int t, int r, int b, int px, int py) {
		return px >= l && px <= r && py >= t && py <= b;
	}
}
