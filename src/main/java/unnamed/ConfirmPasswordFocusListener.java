/*
 * Updates the confirm-password field of ChangePasswordActivity when it gains or loses focus. It
 * swaps the lock image, sets the clear button through refreshClearButton, changes the field's
 * error state and recolours its status text.
 */
package unnamed;

import ie.beldalix.R;
import android.view.View;
import android.widget.ImageView;

import ie.beldalix.Activities.ChangePasswordActivity;

public final class ConfirmPasswordFocusListener implements
		View.OnFocusChangeListener {

	private ChangePasswordActivity activity;

	public ConfirmPasswordFocusListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

    public void onFocusChange(View v, boolean hasFocus)
    {
        ((ImageView)activity.findViewById(R.id.changepassword_password_confirm_lock)).setImageResource(hasFocus ? 2130837875 : 2130837876);

        activity.getResources();
        String passwordText = ChangePasswordActivity.getConfirmPasswordField(activity).getText().toString();
        boolean nullInput = false;
        // Validity matters only when focus leaves a non-empty field.
        boolean error = !AppUiUtils.isValidPassword(passwordText);
        if( ChangePasswordActivity.getConfirmPasswordField(activity).getText().length() == 0 )
            nullInput = true;

        // For an empty field, gaining focus sets the clear button to 0 and refreshes both buttons;
        // losing focus changes only the status colour below and leaves the error state as it is.
        if( nullInput )
        {
            if( hasFocus )
            {
                ChangePasswordActivity.refreshClearButton(activity, ChangePasswordActivity.getClearConfirmButton(activity), 0);
                ChangePasswordActivity.updateClearButtons(activity);
            }
        }
        else if( hasFocus )
        {
            ChangePasswordActivity.getConfirmPasswordField(activity).setStateError(false);

            ChangePasswordActivity.refreshClearButton(activity, ChangePasswordActivity.getClearConfirmButton(activity), 2130837846);
        }
        else
        {
            // On blur the button gets 2130837893 for a valid password or 2130837854 otherwise;
            // ConfirmPasswordIconClickListener switches on 2130837854 and 2130837846.
            ChangePasswordActivity.refreshClearButton(activity, ChangePasswordActivity.getClearConfirmButton(activity), !error ? 2130837893 : 2130837854);
            ChangePasswordActivity.getConfirmPasswordField(activity).setStateError(error);
        }

        ChangePasswordActivity.setStatusTextColor(activity, R.id.changepassword_password_confirm_status_text, hasFocus);
    }
}
