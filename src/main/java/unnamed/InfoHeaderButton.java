/*
 * Header button that always shows the about icon with the supplied click listener and is always
 * visible.
 */
package unnamed;

import ie.beldalix.R;
import android.view.View;

final class InfoHeaderButton extends HeaderContent.HeaderButton {
	InfoHeaderButton(TimeLimitsFragment owner, int iconResId,
			View.OnClickListener clickListener) {
		super(R.drawable.ic_action_about, clickListener);
	}
	
	@Override
	public final boolean isVisible() {
		return true;
	}
}
