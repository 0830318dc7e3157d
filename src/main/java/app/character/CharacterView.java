/*
 * Wraps an ImageView showing a character: it sets the background drawable and stores that
 * drawable's outline points once at a given square size. getMappedPoints later projects those
 * points through the view's current transform, so callers get them where the moved, scaled or
 * rotated view actually draws them.
 */
package app.character;

import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.util.ImageOutlines;

import java.util.ArrayList;

public class CharacterView {

	final ImageView view;
	final int resId;
	final boolean animated;
	final ArrayList<Point> outlinePoints;
	final int scale;
	final float[] mappedPoints;

	CharacterView(ImageView view, int scale, int resId, boolean animated) {
		this.resId = resId;
		this.view = view;
		this.animated = animated;
		this.scale = scale;

		// Must come before the outline step below, which reads the background set here.
		this.view.setBackgroundResource(getResId());

		this.outlinePoints = getOutlinePoints();
		// Two floats per outline point, x then y, reused by every getMappedPoints call.
		this.mappedPoints = new float[outlinePoints.size() * 2];

		if (isAnimated()) {
			AnimationDrawable animation = (AnimationDrawable) this.view.getBackground();
			animation.start();
		}
	}

	/**
	 * Which frame of an animated background the outline is taken from; subclasses may override it.
	 */
	protected int getFrameIndex() {
		return 2;
	}

	public ArrayList<Point> getOutlinePoints() {
		return ImageOutlines.scaledOutlinePoints(getCurrentDrawable(), scale);
	}

	public Drawable getCurrentDrawable() {
		if (isAnimated()) {
			AnimationDrawable anim = (AnimationDrawable) this.view.getBackground();
			return anim.getFrame(getFrameIndex());
		} else {
			return this.view.getBackground();
		}
	}

	public float[] getMappedPoints() {
		ArrayList<Float> coordinates = new ArrayList<>();
		for (Point point : outlinePoints) {
			coordinates.add((float) point.x);
			coordinates.add((float) point.y);
		}
		for (int i = 0; i < coordinates.size(); i++) {
			mappedPoints[i] = coordinates.get(i);
		}
		// Maps in place, so the returned array is overwritten on each call.
		view.getMatrix().mapPoints(mappedPoints);
		return mappedPoints;
	}

	public int getResId() {
		return resId;
	}

	public boolean isAnimated() {
		return this.view.getBackground() instanceof AnimationDrawable;
	}

	public boolean isStatic() {
		return !animated;
	}
}
