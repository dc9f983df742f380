/*
 * Geometry on Point values: straight-line distance, and moving a point onto a circle around a
 * centre.
 */
package org.valtetor.telecontrol.util;

public class MathUtils {

	/**
	 * Distance between two points, truncated to whole pixels.
	 */
	public static int getLength(Point a, Point b) {
		float dx = b.getX() - a.getX();
		float dy = b.getY() - a.getY();
		// Example: (0, 0) to (3, 4) gives 5, while (0, 0) to (1, 1) gives 1.41, which truncates to
		// 1.
		return (int) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * The point at radius from centre on the line toward p, used to pull a stick target outside
	 * the pad onto its rim.
	 */
	public static Point getBorderPoint(Point centre, Point p, int radius) {
		// atan2 keeps the quadrant. If p equals centre, the angle is 0 and the result lies radius
		// pixels to the right of centre.
		double angle = Math.atan2(p.getY() - centre.getY(), p.getX() - centre.getX());
		return new Point((float) (centre.getX() + radius * Math.cos(angle)),
				(float) (centre.getY() + radius * Math.sin(angle)));
	}
}
