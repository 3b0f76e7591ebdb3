/*
 * Completes a hide slide started by ChatView.hideView by applying the visibility recorded for the
 * view when the animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideViewAnimatorListener extends AnimatorListenerAdapter {
	private ChatView chatView;
	private View view;

	HideViewAnimatorListener(ChatView chatView, View view) {
		this.chatView = chatView;
		this.view = view;
	}

	public final void onAnimationEnd(Animator animator) {
		this.view.setVisibility(((Integer)
			(this.chatView.visibilities.get(this.view))).intValue());
		// The form group is emptied only if it is still recorded GONE, so a showView issued during
		// the slide keeps the form's contents.
		if (this.view == this.chatView.formGroup && ((Integer)
			this.chatView.visibilities.get(this.view)).intValue() == View.GONE) {

			this.chatView.formGroup.removeAllViews();
		}
	}
}
