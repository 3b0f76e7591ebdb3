package unnamed;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Submit handler that passes the impose-limit checkbox's current state to onSubmit, where an
 * unchecked box shows an error message instead of the confirmation screen.
 */
final class TimeLimitsSubmitClickListener implements View.OnClickListener {
	private TimeLimitsFragment owner;
	private CompoundButton imposeCheckBox;
	
	TimeLimitsSubmitClickListener(TimeLimitsFragment owner, CompoundButton imposeCheckBox) {
		this.owner = owner;
		this.imposeCheckBox = imposeCheckBox;
	}
	
	@Override
	public final void onClick(View v) {
		owner.onSubmit(imposeCheckBox.isChecked());
	}
}
