/*
 * Dialog button listener that dismisses the dialog through ActivityHelper and then finishes the
 * BaseForgotPasswordActivity given at construction.
 */
package unnamed;

import android.content.DialogInterface;

import ie.beldalix.Activities.BaseForgotPasswordActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {

	private BaseForgotPasswordActivity activity;

	public FinishOnClickListener(BaseForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		ActivityHelper.dismissDialog(arg0);
		activity.finish();
	}
}
