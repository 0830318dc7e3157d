/*
 * Shows the robot character with a drawable chosen by API level, never treated as animated, and
 * tints its background green over the opaque pixels only.
 */
package app.character;

import android.graphics.PorterDuff;
import android.os.Build;
import android.widget.ImageView;

import com.jrummyapps.lollipopland.R;

class BugdroidView extends CharacterView {

	private static final boolean isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

	BugdroidView(ImageView view, int scale) {
		super(view, scale, isLollipop ? R.drawable.android : R.drawable.ic_android, false);
		view.getBackground().setColorFilter(0xff00ff00, PorterDuff.Mode.SRC_ATOP);
	}

}
