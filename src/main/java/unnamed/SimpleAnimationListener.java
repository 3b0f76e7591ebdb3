/*
 * Empty versions of all three AnimationListener callbacks, so subclasses such as the error-label
 * listeners override only onAnimationEnd.
 */
package unnamed;

import android.view.animation.Animation;

/**
 * Animation listener whose callbacks do nothing; subclasses override the ones they need.
 */
abstract class SimpleAnimationListener implements Animation.AnimationListener {
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
