/*
 * Closes the reset-password screen when its dialog button is pressed, returning RESULT_OK to the
 * caller with the player id and password as intent extras.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import ie.beldalix.Activities.ResetPasswordActivity;

public final class ResetPasswordConfirmListener implements DialogInterface.OnClickListener {
    private ResetPasswordActivity activity;

    public ResetPasswordConfirmListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int action) {
        Intent passData = new Intent();
        passData.putExtra("FT_param_input_playerid", activity.playerId);
        passData.putExtra("FT_param_input_password", activity.password);
        // The button index is ignored; the dialog is dismissed before the result is set and the
        // activity finishes.
        ActivityHelper.dismissDialog(dialogInterface);
        activity.setResult(Activity.RESULT_OK, passData);
        activity.finish();
    }
}
