/*
 * Dialog button listener that finishes the ForgotPlayerIdActivity for any button; it makes no
 * dismiss call of its own on the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import ie.beldalix.Activities.ForgotPlayerIdActivity;

public final class ForgotPlayerIdDialogListener implements DialogInterface.OnClickListener {

	private ForgotPlayerIdActivity activity;

	public ForgotPlayerIdDialogListener(ForgotPlayerIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.finish();
	}
}
