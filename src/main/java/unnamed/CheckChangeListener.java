/*
 * Turns toggle changes into panel animations.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	private AccountFragment fragment;
	private View view;

	CheckChangeListener(AccountFragment f, View v) {
		fragment = f;
		view = v;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Checking the toggle refills the details first, which posts a fresh measurement. The
			// animation starts at once, over 222 ms, and picks up the new height because
			// ExpandAnimation reads expandedHeight every frame.
			fragment.fillDetails(view);
			fragment.animateExpand(fragment.expandableView, 222, true);
		} else {
			fragment.animateExpand(fragment.expandableView, 222, false);
		}
	}
}
