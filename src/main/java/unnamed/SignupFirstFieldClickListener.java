/*
 * Handles taps on the username status button, switching on the drawable id stored in its tag:
 * dismiss empties the username; warning shows a hint or error, refocuses the field and resets the
 * icon.
 */
package unnamed;

import android.view.View;

import ie.beldalix.Activities.SignupActivity;
import ie.beldalix.R;

public final class SignupFirstFieldClickListener implements View.OnClickListener {
    private SignupActivity activity;

    public SignupFirstFieldClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        switch ((int) SignupActivity.getUsernameClearButton(activity).getTag()) {
            case R.drawable.field_status_dismiss: {
                SignupActivity.getUsernameField(activity).getText().clear();
                return;
            }

            case R.drawable.field_status_warning: {
                // Fewer than 3 characters, e.g. "ab", gets the hint string; with 3 or more the
                // length is fine, so the error string is shown instead.
                SignupActivity.showResourceError(activity, SignupActivity.getUsernameField(activity).getText().length() < 3 ? R.string.flb_str_signup_popup_username_hint : R.string.flb_str_signup_popup_username_error);
                SignupActivity.getUsernameField(activity).requestFocus();
                SignupActivity.updateClearButton(activity, SignupActivity.getUsernameClearButton(activity), SignupActivity.getUsernameField(activity).getText().length() == 0 ? 0 : R.drawable.field_status_dismiss);
                SignupActivity.hideEmptyClearButtons(activity);
            }
        }
    }
}
