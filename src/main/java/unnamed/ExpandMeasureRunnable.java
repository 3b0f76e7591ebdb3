/*
 * Measures the panel's natural height for the expand animation.
 */
package unnamed;

import android.view.View;

final class ExpandMeasureRunnable implements Runnable {
	private AccountFragment fragment;

	ExpandMeasureRunnable(AccountFragment f) {
		fragment = f;
	}

	@Override
	public final void run() {
		// Exact current width with an unspecified height lets the panel report the full height its
		// content needs, even while collapsed to a smaller layout height.
		fragment.expandableView.measure(View.MeasureSpec.makeMeasureSpec(fragment.expandableView.getWidth(),
			View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		fragment.expandedHeight = fragment.expandableView.getMeasuredHeight();
	}
}
