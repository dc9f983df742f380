/*
 * Models an on-screen touch control whose bitmap, centre, hit range and radius are given in a
 * 640x960 layout and scaled to the real screen. The constructor does all the scaling and
 * positioning once, using the orientation and pixel sizes in Global. Touch tests then compare raw
 * screen coordinates against the scaled circle or range.
 */
package org.valtetor.telecontrol.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class Control {
	private static final String TAG = "Control";
	private Bitmap image;
	private int width;
	private int height;
	private float radius;
	private Point circlePoint;
	private float left;
	private float top;
	private Range rx;
	private Range ry;
	private String name;

	float scale=1;
	private float offset=0;

	public Range getRx() {
		return rx;
	}

	public void setRx(Range rx) {
		this.rx = rx;
	}

	public Range getRy() {
		return ry;
	}

	public void setRy(Range ry) {
		this.ry = ry;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public Point getCirclePoint() {
		return circlePoint;
	}

	public void setCirclePoint(Point circlePoint) {
		this.circlePoint = circlePoint;
		// Recomputes the top-left corner from the current width and height, so the bitmap stays
		// centred on the new point.
		left = this.circlePoint.getX() - width / 2f;
		top = this.circlePoint.getY() - height / 2f;
	}

	public Control(Bitmap img, float x, float y, Range rangeX, Range rangeY) {
		this(img, x, y, rangeX, rangeY, 0f);

	}

	public Control(Bitmap img, float x, float y, Range rangeX, Range rangeY,
			float r) {
		this(img, x, y, rangeX, rangeY, r, null);
	}

	/**
	 * Pixel sizes and orientation are read from Global at construction and are not read again if
	 * they change later.
	 */
	public Control(Bitmap img, float x, float y, Range rangeX, Range rangeY,
			float r, String name) {
		this.name = name;

		// Coordinates are given for a 640x960 layout; scale to the screen and center along the long side
		if (Global.isLandscape()) {
			// For example, a landscape screen of height 720 and width 1280 gives scale 1.125 and
			// offset (1280 - 1080) / 2 = 100.
			scale = Global.gethPixels()/640f;
			offset=(Global.getwPixels()-scale*960)/2f;
		} else {
			scale = Global.getwPixels()/640f;
			offset=(Global.gethPixels()-scale*960)/2f;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		image = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(),
				matrix, true);
		width = image.getWidth();
		height = image.getHeight();
		if (Global.isLandscape()) {
			circlePoint = new Point(scale * x + offset, scale * y);
		} else {
			circlePoint = new Point(scale * x, scale * y + offset);
		}

		left = circlePoint.getX() - width / 2f;
		top = circlePoint.getY() - height / 2f;

		if (rangeX == null) {
			// Range takes the maximum first; with no range given, the hit area is the scaled
			// bitmap's own bounds.
			rx = new Range(left + width, left);
		} else {
			float tempX = 0f;
			if (Global.isLandscape()) {
				// The centring offset is added only along the long axis: x in landscape, y in
				// portrait.
				tempX = offset;
			}
			rx = new Range(rangeX.getMax() * scale + tempX, rangeX.getMin()
					* scale + tempX);
		}
		if (rangeY == null) {
			ry = new Range(top + height, top);
		} else {
			float tempY = 0;
			if (Global.isLandscape()) {
				tempY = 0;
			} else {
				tempY = offset;
			}
			ry = new Range(rangeY.getMax() * scale + tempY,
					rangeY.getMin() * scale + tempY);
		}
		if (r == 0) {
			// A radius of zero means a circle as tall as the scaled bitmap; any other value is a
			// diameter in layout units.
			radius = height / 2f;
		} else {
			radius = scale * r / 2f;
		}

	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setAlignBottom() {
		// Moves the drawing position so the bitmap's bottom edge sits on the top of the vertical
		// range; the hit range and centre stay where they are.
		top = ry.getMax() - height;
	}

	public boolean inRectangle(float x, float y) {
		// True only when both the point and the point one bitmap height lower fall inside the
		// range.
		return this.isRect(x, y) && this.isRect(x, height + y);
	}

	public boolean inCircle(float x, float y) {
		float sx = x - circlePoint.getX();
		float sy = y - circlePoint.getY();
		float distance = (float) Math.sqrt(sx * sx + sy * sy);
		return distance <= radius; // circle
	}

	public boolean isRect(float x, float y) {
		// Each range excludes its minimum and includes its maximum, so a point exactly on the left
		// or top edge misses.
		return x > rx.getMin() && x <= rx.getMax() && y > ry.getMin()
				&& y <= ry.getMax();
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public float getLeft() {
		return left;
	}

	public void setLeft(float left) {
		this.left = left;
	}

	public float getTop() {
		return top;
	}

	public void setTop(float top) {
		this.top = top;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getOffset() {
		return offset;
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}
}
