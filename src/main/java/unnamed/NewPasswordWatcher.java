/*
 * Shows or hides the new-password status text as the field becomes non-empty or empty, and flags
 * the field as in error while it holds fewer than 8 characters.
 */
package unnamed;

import ie.beldalix.R;
import android.text.Editable;

import ie.beldalix.Activities.ChangePasswordActivity;

public final class NewPasswordWatcher extends BaseTextWatcher {

	private ChangePasswordActivity activity;

	public NewPasswordWatcher(ChangePasswordActivity activity) {
		this.activity = activity;
	}

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        int textLen = text.length();

        // Show/hide the status text when the field becomes empty or non-empty.
        if( (start != 0 || before != 0 || textLen != 0) && (textLen == 0 || (textLen == 1 && before == 0)) )
        {
            // Pasting two characters into an empty field gives textLen 2, so no animation runs.
            ChangePasswordActivity.animateViewVisibility(activity, R.id.changepassword_password_new_status_text, textLen > 0);
        }
    }

    public void afterTextChanged(Editable e) {
        if (e.length() < 8)
            ChangePasswordActivity.getNewPasswordField(activity).setStateError(true);
    }
}
