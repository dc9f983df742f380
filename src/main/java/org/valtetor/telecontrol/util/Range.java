/*
 * Immutable pair of float bounds for one axis; the constructor sets both and they are only read
 * afterwards.
 */
package org.valtetor.telecontrol.util;

/**
 * An interval on one axis. The constructor takes max before min.
 */
public class Range {
	private float max;
	private float min;

	public Range(float max, float min) {
		this.max = max;
		this.min = min;
	}

	public float getMax() {
		return max;
	}

	public float getMin() {
		return min;
	}
}
