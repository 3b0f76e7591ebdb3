/*
 * Handles taps on the confirm-password clear button, acting on the Integer stored in that button's
 * tag.
 */
package unnamed;

import android.view.View;

import ie.beldalix.Activities.ChangePasswordActivity;

public final class ConfirmPasswordIconClickListener implements android.view.View.OnClickListener {

	private ChangePasswordActivity activity;

	public ConfirmPasswordIconClickListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

    public void onClick(View v) {
        // The tag must hold an Integer, since unboxing a null throws. 2130837846 clears the text;
        // 2130837854 refocuses the field and sets the button to 0 if the field is empty or to
        // 2130837846 otherwise; any other value does nothing.
        switch((Integer)ChangePasswordActivity.getClearConfirmButton(activity).getTag())
        {
        case 2130837846:
            ChangePasswordActivity.getConfirmPasswordField(activity).getText().clear();
            break;
        case 2130837854:
            ChangePasswordActivity.getConfirmPasswordField(activity).requestFocus();
            ChangePasswordActivity.refreshClearButton(activity, ChangePasswordActivity.getClearConfirmButton(activity),
                    ChangePasswordActivity.getConfirmPasswordField(activity).getText().length() == 0 ? 0 : 2130837846);
            ChangePasswordActivity.updateClearButtons(activity);
            break;
        }
    }
}
