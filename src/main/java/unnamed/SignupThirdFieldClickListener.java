/*
 * Handles taps on the password status button by its drawable tag: dismiss empties the password;
 * warning shows the generic password error, refocuses the field and resets the icon.
 */
package unnamed;

import android.view.View;

import ie.beldalix.Activities.SignupActivity;
import ie.beldalix.R;

public final class SignupThirdFieldClickListener implements View.OnClickListener {
    private SignupActivity activity;

    public SignupThirdFieldClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        // The tag must be an Integer for the cast; any other value falls through the switch with
        // no effect.
        switch ((int) SignupActivity.getPasswordClearButton(activity).getTag()) {
            case R.drawable.field_status_dismiss: {
                SignupActivity.getPasswordField(activity).getText().clear();
                return;
            }

            case R.drawable.field_status_warning: {
                SignupActivity.showResourceError(activity, R.string.flb_str_error_password_generic);
                SignupActivity.getPasswordField(activity).requestFocus();
                // Icon 0 if the field is empty, dismiss otherwise.
                SignupActivity.updateClearButton(activity, SignupActivity.getPasswordClearButton(activity), SignupActivity.getPasswordField(activity).getText().length() == 0 ? 0 : R.drawable.field_status_dismiss);
                SignupActivity.hideEmptyClearButtons(activity);
            }
        }
    }
}
