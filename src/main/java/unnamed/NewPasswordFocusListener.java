/*
 * Does for the new-password field what ConfirmPasswordFocusListener does for the confirm field. On
 * each focus change it swaps that field's lock image, chooses its clear-button state, sets or
 * clears its error state and recolours its status text.
 */
package unnamed;

import ie.beldalix.R;
import android.view.View;
import android.widget.ImageView;

import ie.beldalix.Activities.ChangePasswordActivity;

public final class NewPasswordFocusListener implements View.OnFocusChangeListener {

	private ChangePasswordActivity activity;

	public NewPasswordFocusListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

    public void onFocusChange(View v, boolean hasFocus) {
        ((ImageView)activity.findViewById(R.id.changepassword_password_new_lock)).setImageResource(hasFocus ? 2130837875 : 2130837876);

        activity.getResources();
        String passwordText = ChangePasswordActivity.getNewPasswordField(activity).getText().toString();
        boolean nullInput = false;
        // Validity only matters when focus leaves a non-empty field.
        boolean error = !AppUiUtils.isValidPassword(passwordText);
        if( ChangePasswordActivity.getNewPasswordField(activity).getText().length() == 0 )
            nullInput = true;

        // For an empty field, gaining focus sets the button to 0 and refreshes both clear buttons;
        // losing focus changes only the status colour and leaves the error flag alone.
        if( nullInput )
        {
            if( hasFocus )
            {
                ChangePasswordActivity.refreshClearButton(activity, ChangePasswordActivity.getClearNewButton(activity), 0);
                ChangePasswordActivity.updateClearButtons(activity);
            }
        }
        else if( hasFocus )
        {
            ChangePasswordActivity.getNewPasswordField(activity).setStateError(false);

            ChangePasswordActivity.refreshClearButton(activity, ChangePasswordActivity.getClearNewButton(activity), 2130837846);
        }
        else
        {
            // Example: leaving the field with an invalid password sets 2130837854, which
            // NewPasswordIconClickListener handles by refocusing the field; a valid password sets
            // 2130837893.
            ChangePasswordActivity.refreshClearButton(activity, ChangePasswordActivity.getClearNewButton(activity), !error ? 2130837893 : 2130837854);
            ChangePasswordActivity.getNewPasswordField(activity).setStateError(error);
        }

        ChangePasswordActivity.setStatusTextColor(activity, R.id.changepassword_password_new_status_text, hasFocus);
    }
}
