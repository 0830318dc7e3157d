package app.util;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

public class PulseController {

	private static final PulseController INSTANCE = new PulseController();

	private final Spring animator;
	/**
	 * Held only until the spring comes to rest, so the spring does not keep the views alive.
	 */
	View[] targetViews;

	private PulseController() {
		animator = SpringSystem.create().createSpring();
		animator.addListener(new SimpleSpringListener() {
			@Override
			public void onSpringUpdate(Spring spring) {
				View[] views = targetViews;
				if (views != null && views.length > 0) {
					// A current value of 0 keeps full size, and 1 halves it. For example, 0.4 gives
					// 0.8.
					float scale = 1f - (float) spring.getCurrentValue() * 0.5f;
					for (View view : views) {
						view.setScaleX(scale);
						view.setScaleY(scale);
					}
				}
			}

			@Override
			public void onSpringAtRest(Spring spring) {
				targetViews = null;
			}
		});
	}

	public static PulseController getInstance() {
		return INSTANCE;
	}

	public static void pulse(double springStrength, View... views) {
		PulseController.getInstance().startPulse(springStrength, views);
	}

	/**
	 * Replaces any earlier targets, so only the most recent views are scaled.
	 */
	public void startPulse(double springStrength, View... views) {
		if (views == null || views.length == 0) {
			targetViews = null;
			return;
		}

		targetViews = views;
		animator.setEndValue(springStrength);
	}
}
