/*
 * Follows edits to the signup password: each change recomputes the strength meter from the current
 * username and password, shows a dismiss icon while there is text, updates the label on the empty
 * and first-character transitions, and flags fewer than 8 characters as an error.
 */
package unnamed;

import android.text.Editable;

import ie.beldalix.Activities.SignupActivity;
import ie.beldalix.R;

public final class SignupPasswordTextWatcher extends BaseTextWatcher {

    private SignupActivity activity;

    public SignupPasswordTextWatcher(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        String username = SignupActivity.getUsernameField(activity).getText().toString();
        String password = SignupActivity.getPasswordField(activity).getText().toString();
        SignupActivity.getStrengthMeter(activity).setValue(username, password);
        int length = sequence.length();
        SignupActivity.updateClearButton(activity, SignupActivity.getPasswordClearButton(activity), length > 0 ? R.drawable.field_status_dismiss : 0);
        // Only a change with start 0, before 0 and empty text is skipped here.
        if (((start != 0) || (before != 0)) || (length != 0)) {
            if ((length == 0) || ((length == 1) && (before == 0))) {
                SignupActivity.updateFieldLabel(activity, R.id.flb_id_password_label, length > 0);
            }
        }
    }

    public final void afterTextChanged(Editable text) {
        if (text.length() < 8) {
            SignupActivity.getPasswordField(activity).setStateError(true);
        }
    }
}
