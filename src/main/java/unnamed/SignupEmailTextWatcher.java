/*
 * Tracks edits to the signup email: the clear button shows a dismiss icon whenever there is text,
 * the label is updated on the empty and first-character transitions, and text failing
 * InputValidator.isEmail marks the field in error.
 */
package unnamed;

import android.graphics.Color;
import android.text.Editable;

import ie.beldalix.Activities.SignupActivity;
import ie.beldalix.R;

public final class SignupEmailTextWatcher extends BaseTextWatcher {

    private SignupActivity activity;

    public SignupEmailTextWatcher(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        int length = sequence.length();
        SignupActivity.updateClearButton(activity, SignupActivity.getEmailClearButton(activity), length > 0 ? R.drawable.field_status_dismiss : 0);
        // E.g. typing into an empty field gives length 1 and before 0, so the label flips once;
        // deleting to empty gives length 0 and flips it back.
        if ((length == 0) || ((length == 1) && (before == 0))) {
            SignupActivity.updateFieldLabel(activity, R.id.flb_id_email_label, length > 0);
        }
        SignupActivity.getEmailField(activity).setTextColor(Color.BLACK);
    }

    public final void afterTextChanged(Editable text) {
        if (!InputValidator.isEmail(text.toString())) {
            SignupActivity.getEmailField(activity).setStateError(true);
        }
    }
}
