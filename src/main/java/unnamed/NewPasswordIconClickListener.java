/*
 * Handles taps on the new-password clear button by switching on the Integer stored in its tag.
 */
package unnamed;

import android.view.View;

import ie.beldalix.Activities.ChangePasswordActivity;

public final class NewPasswordIconClickListener implements android.view.View.OnClickListener {

	private ChangePasswordActivity activity;

	public NewPasswordIconClickListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

    public void onClick(View v) {
        // A null tag would throw on unboxing. 2130837846 empties the field; 2130837854 focuses it
        // and sets the button to 0 when the field is empty or to 2130837846 otherwise; other
        // values are ignored.
        switch((Integer)ChangePasswordActivity.getClearNewButton(activity).getTag())
        {
        case 2130837846:
            ChangePasswordActivity.getNewPasswordField(activity).getText().clear();
            break;
        case 2130837854:
            ChangePasswordActivity.getNewPasswordField(activity).requestFocus();
            ChangePasswordActivity.refreshClearButton(activity, ChangePasswordActivity.getClearNewButton(activity), 
                    ChangePasswordActivity.getNewPasswordField(activity).getText().length() == 0 ? 0 : 2130837846);
            ChangePasswordActivity.updateClearButtons(activity);
            break;
        }
    }
}
