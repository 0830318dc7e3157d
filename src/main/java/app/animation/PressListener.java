package app.animation;

import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a press when a touch goes down on the view, and its release, which is a click only when
 * the finger is lifted on the view.
 */
public abstract class PressListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				onPressed(view);
				break;
			case MotionEvent.ACTION_UP:
				float x = event.getX(), y = event.getY();
				onReleased(view, x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight());
				break;
			case MotionEvent.ACTION_CANCEL:
				onReleased(view, false);
				break;
		}
		return true;
	}

	public abstract void onPressed(View view);

	public abstract void onReleased(View view, boolean clicked);
}
