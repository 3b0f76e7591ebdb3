/*
 * Drives the confirm-password field's strength meter, clear button and status text from its text,
 * and flags the field as in error while it is shorter than 8 characters.
 */
package unnamed;

import ie.beldalix.R;
import android.text.Editable;

import ie.beldalix.Activities.ChangePasswordActivity;
import ie.beldalix.Models.PlayerModel;

public final class ConfirmPasswordWatcher extends BaseTextWatcher {

	private ChangePasswordActivity activity;

	public ConfirmPasswordWatcher(ChangePasswordActivity activity) {
		this.activity = activity;
	}

    public void onTextChanged(CharSequence seq, int start, int before, int count) {
        String username = PlayerModel.getInstance().session.playerId;
        String password = ChangePasswordActivity.getConfirmPasswordField(activity).getText().toString();

        ChangePasswordActivity.getStrengthMeter(activity).setValue(username, password);

        int textLen = seq.length();
        ChangePasswordActivity.refreshClearButton(activity, ChangePasswordActivity.getClearConfirmButton(activity), textLen > 0 ? 2130837846 : 0);
        
        // Show/hide the status text when the field becomes empty or non-empty.
        if( (start != 0 || before != 0 || textLen != 0) && (textLen == 0 || (textLen == 1 && before == 0)) )
        {
        	// Example: typing the first character gives textLen 1 and before 0, so the text is
        	// shown; deleting the last gives textLen 0 and before 1, so it is hidden; start,
        	// before and length all 0 is skipped.
        	ChangePasswordActivity.animateViewVisibility(activity, R.id.changepassword_password_confirm_status_text, textLen > 0);
        }
    }

    public void afterTextChanged(Editable e) {
        // This only sets the error; the focus listener is what clears it.
        if (e.length() < 8)
            ChangePasswordActivity.getConfirmPasswordField(activity).setStateError(true);
    }
}
