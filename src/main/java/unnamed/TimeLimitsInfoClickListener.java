package unnamed;

import android.view.View;

/**
 * Header button handler that opens the time-limits info dialog through the owning fragment, which
 * skips duplicates.
 */
final class TimeLimitsInfoClickListener implements View.OnClickListener {
	private TimeLimitsFragment owner;
	
	TimeLimitsInfoClickListener(TimeLimitsFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.showInfoDialog();
	}

}
