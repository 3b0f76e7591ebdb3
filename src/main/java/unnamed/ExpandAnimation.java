/*
 * Animates a view's layout height between 0 and the fragment's measured expandedHeight, in either
 * direction.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandAnimation extends Animation {
	private boolean expanding;
	private View view;
	private AccountFragment fragment;

	ExpandAnimation(AccountFragment f, boolean e, View v) {
		fragment = f;
		expanding = e;
		view = v;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		// interpolatedTime runs from 0 to 1. With expandedHeight 300 at 0.5, offset is 150, so
		// either direction sets 150. At 1, expanding ends at 300 and collapsing ends at 0.
		int offset = (int) (interpolatedTime * fragment.expandedHeight);

		if (expanding) {
			view.getLayoutParams().height = offset;
		} else {
			view.getLayoutParams().height = fragment.expandedHeight - offset;
		}

		view.requestLayout();
	}

	@Override
	public final boolean willChangeBounds() {
		return true;
	}
}
