/*
 * View click listener that passes the clicked view to the BuyInPrefsActivity's onRestoreDefaults.
 */
package unnamed;

import android.view.View;

import ie.beldalix.Activities.BuyInPrefsActivity;

public final class RestoreDefaultsClickListener implements View.OnClickListener {

	private BuyInPrefsActivity activity;

	public RestoreDefaultsClickListener(BuyInPrefsActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View view) {
		activity.onRestoreDefaults(view);
    }
}
