/*
 * Runs when an expand or collapse animation finishes: it sets the toggle to the animation's
 * direction and re-enables the toggle that animateExpand disabled.
 */
package unnamed;

import android.view.animation.Animation;

final class AnimationEndListener extends SimpleAnimationListener {
	private AccountFragment fragment;
	private boolean checked;

	AnimationEndListener(AccountFragment f, boolean c) {
		fragment = f;
		checked = c;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		fragment.toggle.setChecked(checked);
		fragment.toggle.setEnabled(true);
	}
}
