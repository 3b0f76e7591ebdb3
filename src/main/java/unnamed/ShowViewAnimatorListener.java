/*
 * Completes a slide started by ChatView.showView by applying the view's recorded visibility and
 * restoring full opacity.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowViewAnimatorListener extends AnimatorListenerAdapter {
	private ChatView chatView;
	private View view;

	ShowViewAnimatorListener(ChatView chatView, View view) {
		this.chatView = chatView;
		this.view = view;
	}

	public final void onAnimationEnd(Animator animator) {
		// Reading the map rather than assuming VISIBLE respects a hideView that ran during the
		// slide.
		this.view.setVisibility(((Integer)
			this.chatView.visibilities.get(this.view)).intValue());
		this.view.setAlpha(1.0F);
	}
}
