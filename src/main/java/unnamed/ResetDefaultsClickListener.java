/*
 * Dialog listener that saves the fixed buy-in preference values 2, 70, 10, 70, 10 through
 * PlayerModel and then dismisses the dialog; the activity argument is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import ie.beldalix.Activities.BuyInPrefsActivity;
import ie.beldalix.Models.PlayerModel;

public final class ResetDefaultsClickListener implements DialogInterface.OnClickListener {

	public ResetDefaultsClickListener(BuyInPrefsActivity activity) {
    }

	@Override
    public void onClick(DialogInterface dialog, int which) {
	    PlayerModel.getInstance().saveBuyInPrefs(2, 70, 10, 70, 10);
		ActivityHelper.dismissDialog(dialog);
    }
}
