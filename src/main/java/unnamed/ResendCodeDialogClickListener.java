/*
 * On any dialog button, sets RESULT_OK (-1), dismisses the dialog and finishes the resend-code
 * activity; the result is set before finish so the caller receives it.
 */
package unnamed;

import android.content.DialogInterface;

import ie.beldalix.Activities.ResendCodeActivity;

public final class ResendCodeDialogClickListener implements DialogInterface.OnClickListener {
    private ResendCodeActivity activity;

    public ResendCodeDialogClickListener(ResendCodeActivity resendCodeActivity) {
        this.activity = resendCodeActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.setResult(-1);
        ActivityHelper.dismissDialog(dialogInterface);
        this.activity.finish();
    }
}
