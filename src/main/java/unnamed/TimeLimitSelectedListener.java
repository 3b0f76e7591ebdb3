/*
 * Spinner listener that shows the impose-limit checkbox and submit button only when the chosen
 * position differs from the limit in force, and stores each reported position in previousIndex for
 * submission.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;

final class TimeLimitSelectedListener implements AdapterView.OnItemSelectedListener {
	private TimeLimitsFragment owner;
	private CompoundButton imposeCheckBox;
	private Button submitButton;
	
	TimeLimitSelectedListener(TimeLimitsFragment owner, CompoundButton imposeCheckBox,
			Button submitButton) {
		this.owner = owner;
		this.imposeCheckBox = imposeCheckBox;
		this.submitButton = submitButton;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		if (position == owner.selectedIndex) {
			imposeCheckBox.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
		} else {
			imposeCheckBox.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.VISIBLE);
			// A move to a new position clears the flag; only a repeat report of the same position
			// sets it. Example: selectedIndex 2 and previous 2, then picking 4 gives false.
			owner.imposeLimit = position == owner.previousIndex;
		}
		owner.previousIndex = position;
		// Writes the flag back to the checkbox, whose listener copies any change into imposeLimit
		// again.
		imposeCheckBox.setChecked(owner.imposeLimit);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {}
}
