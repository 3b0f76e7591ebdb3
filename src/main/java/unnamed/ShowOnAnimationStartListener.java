/*
 * Makes the owner's toolbar VISIBLE as soon as its animation starts, so the toolbar is on screen
 * while it animates.
 */
package unnamed;

import android.view.View;

final class ShowOnAnimationStartListener extends ViewAnimatorListenerAdapter {
	private ToolbarWrapper owner;

	ShowOnAnimationStartListener(final ToolbarWrapper owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationStart(final View view) {
		this.owner.toolbar.setVisibility(0);
	}
}
