package app.util;

import android.view.View;

import b.c.a.e;
import b.c.a.i;

import java.lang.ref.WeakReference;

public class PulseController {

	private static final PulseController INSTANCE = new PulseController();

	private final e animator;
	/**
	 * Held weakly so the spring does not keep the views alive.
	 */
	WeakReference<View[]> targetViews;

	private PulseController() {
		animator = i.c().a();
		animator.a(new b.c.a.d() {
			@Override
			public void c(e spring) {
				View[] views = targetViews.get();
				if (views != null && views.length > 0) {
					// A spring.a() of 0 keeps full size, and 1 halves it. For example, 0.4 gives
					// 0.8.
					float scale = 1f - (float) spring.a() * 0.5f;
					for (View view : views) {
						view.setScaleX(scale);
						view.setScaleY(scale);
					}
				}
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

		targetViews = new WeakReference<>(views);
		animator.b(springStrength);
	}
}
