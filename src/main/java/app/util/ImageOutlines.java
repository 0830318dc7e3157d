/*
 * Finds a drawable's outline as pixel points: the drawable becomes a bitmap, is scaled to a
 * square, and each column's topmost and bottommost non-transparent pixels are kept.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class ImageOutlines {
	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}

		int drawableHeight = drawable.getIntrinsicHeight();
		int drawableWidth = drawable.getIntrinsicWidth();

		// Drawables without an intrinsic size, such as plain colors reporting -1, give null and
		// then an empty outline.
		if (drawableWidth <= 0 || drawableHeight <= 0) {
			return null;
		}

		Bitmap bitmap = Bitmap.createBitmap(drawableWidth, drawableHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);

		return bitmap;
	}

	public static ArrayList<Point> outlinePoints(Bitmap bitmap) {
		ArrayList<Point> list = new ArrayList<>();

		boolean isTransparent;

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];

		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		for (int x = 0; x < width; x++) {
			int min, max;
			min = max = -1;
			for (int y = 0; y < height; y++) {
				// Only a pixel value of exactly 0 counts as transparent.
				isTransparent = pixels[(y * width) + x] == 0;
				if (!isTransparent) {
					if (min == -1) min = y;
					max = y;
				}
			}
			// For example, column x=4 with opaque pixels at y 2 to 7 adds (4,2) and (4,7); an
			// empty column adds nothing.
			if (min == -1) continue;
			list.add(new Point(x, min));
			list.add(new Point(x, max));
		}

		return list;
	}

	public static ArrayList<Point> scaledOutlinePoints(Drawable drawable, int scale) {
		Bitmap bitmap = toBitmap(drawable);
		if (bitmap == null) {
			return new ArrayList<>();
		}
		// Unfiltered scaling to scale by scale pixels keeps coordinates within 0 to scale-1.
		bitmap = Bitmap.createScaledBitmap(bitmap, scale, scale, false);
		return ImageOutlines.outlinePoints(bitmap);
	}

}
