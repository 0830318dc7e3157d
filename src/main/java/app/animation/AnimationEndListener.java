/*
 * Adapts both Android animation listener interfaces to one abstract hook, so a subclass can be
 * given to an Animator or to a view Animation and react only when it ends.
 */
package app.animation;

import android.animation.Animator;
import android.view.animation.Animation;

/**
 * Listens for animation end events and executes onAnimationComplete
 */
public abstract class AnimationEndListener implements Animator.AnimatorListener, Animation.AnimationListener {

	@Override
	public void onAnimationCancel(Animator animator) {

	}

	@Override
	public void onAnimationEnd(Animator animator) {
		onAnimationComplete();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		onAnimationComplete();
	}

	@Override
	public void onAnimationRepeat(Animator animator) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animator animator) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * Called from either end callback; the cancel, repeat and start callbacks do nothing.
	 */
	public abstract void onAnimationComplete();
}
