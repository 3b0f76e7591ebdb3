/*
 * Watches the signup username: the status button shows dismiss while text exists, the label flips
 * on the empty and first-character transitions, and 1 to 3 characters mark the field in error.
 */
package unnamed;

import android.text.Editable;

import ie.beldalix.Activities.SignupActivity;
import ie.beldalix.R;

public final class SignupUsernameTextWatcher extends BaseTextWatcher {

    private SignupActivity activity;

    public SignupUsernameTextWatcher(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        int length = sequence.length();
        SignupActivity.updateClearButton(activity, SignupActivity.getUsernameClearButton(activity), length > 0 ? R.drawable.field_status_dismiss : 0);
        if ((length == 0) || ((length == 1) && (before == 0))) {
            SignupActivity.updateFieldLabel(activity, R.id.flb_id_username_label, length > 0);
        }
    }

    public final void afterTextChanged(Editable text) {
        // E.g. "abc" is flagged, while empty text and "abcd" leave the error state untouched.
        if (text.length() > 0 && text.length() <= 3) {
            SignupActivity.getUsernameField(activity).setStateError(true);
        }
    }
}
