/*
 * Dialog button listener that dismisses the dialog through ActivityHelper and then finishes the
 * ForgotPinActivity; it ignores which button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import ie.beldalix.Activities.ForgotPinActivity;

public final class ForgotPinDialogListener implements DialogInterface.OnClickListener {

	private ForgotPinActivity activity;

	public ForgotPinDialogListener(ForgotPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		ActivityHelper.dismissDialog(arg0);
		activity.finish();
	}
}
