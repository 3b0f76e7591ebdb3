/*
 * Hides the owner's toolbar (GONE) when its animation ends, unless that animation was cancelled.
 * The flag is never reset, so after one cancel this listener no longer hides the toolbar.
 */
package unnamed;

import android.view.View;

final class HideOnAnimationEndListener extends ViewAnimatorListenerAdapter {
	private ToolbarWrapper owner;
	private boolean cancelled;

    HideOnAnimationEndListener(final ToolbarWrapper owner) {
		this.cancelled = false;
		this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(final View view) {
		if(!this.cancelled) {
			this.owner.toolbar.setVisibility(8);
		}
    }

    @Override
    public final void onAnimationCancel(final View view) {
		this.cancelled = true;
    }
}
