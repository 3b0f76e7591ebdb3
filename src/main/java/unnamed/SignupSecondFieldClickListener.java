/*
 * Handles taps on the email status button by its drawable tag: dismiss empties the email field;
 * warning either resets red text to black or shows the generic email error, then refocuses the
 * field and updates the icon.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import ie.beldalix.Activities.SignupActivity;
import ie.beldalix.R;

public final class SignupSecondFieldClickListener implements View.OnClickListener {

    private SignupActivity activity;

    public SignupSecondFieldClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        switch ((int) SignupActivity.getEmailClearButton(activity).getTag()) {
            case R.drawable.field_status_dismiss: {
                SignupActivity.getEmailField(activity).getText().clear();
                return;
            }

            case R.drawable.field_status_warning: {
                // Text already coloured red is reset to black with no message; otherwise the
                // generic email error appears.
                if (SignupActivity.getEmailField(activity).getCurrentTextColor() == Color.RED) {
                    SignupActivity.getEmailField(activity).setTextColor(Color.BLACK);
                } else {
                    SignupActivity.showResourceError(activity, R.string.flb_str_error_email_generic);
                }
                SignupActivity.getEmailField(activity).requestFocus();
                // Icon 0 for an empty field, dismiss otherwise, the same rule the email text
                // watcher applies.
                SignupActivity.updateClearButton(activity, SignupActivity.getEmailClearButton(activity), SignupActivity.getEmailField(activity).getText().length() == 0 ? 0 : R.drawable.field_status_dismiss);
                SignupActivity.hideEmptyClearButtons(activity);
            }
        }
    }
}
