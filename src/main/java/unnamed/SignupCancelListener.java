/*
 * Finishes the signup activity whenever the dialog it is attached to reports a click, whichever
 * button it was, since the button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import ie.beldalix.Activities.SignupActivity;

public final class SignupCancelListener implements DialogInterface.OnClickListener {

    private SignupActivity activity;

    public SignupCancelListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int action) {
        activity.finish();
    }
}
