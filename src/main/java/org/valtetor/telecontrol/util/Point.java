/*
 * Immutable pair of float coordinates; the constructor sets both and they are only read
 * afterwards.
 */
package org.valtetor.telecontrol.util;

/**
 * A screen position in pixels.
 */
public class Point {
	private float x;
	private float y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
