/*
 * Copies each change of the impose-limit checkbox into the owning fragment's imposeLimit flag,
 * which the spinner listener later writes back.
 */
package unnamed;

import android.widget.CompoundButton;

final class ImposeLimitCheckListener implements CompoundButton.OnCheckedChangeListener {
	private TimeLimitsFragment owner;
	
	ImposeLimitCheckListener(TimeLimitsFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		owner.imposeLimit = isChecked;
	}
}
