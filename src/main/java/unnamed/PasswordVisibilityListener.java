/*
 * Applies the checkbox state to both password fields in the same call, so the new and confirm
 * fields are shown or masked together through AppUiUtils.setPasswordVisible.
 */
package unnamed;

import android.widget.CompoundButton;

import ie.beldalix.Activities.ChangePasswordActivity;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	private ChangePasswordActivity activity;

	public PasswordVisibilityListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

    public void onCheckedChanged(CompoundButton btnView, boolean isChecked) {
        AppUiUtils.setPasswordVisible(ChangePasswordActivity.getNewPasswordField(activity), isChecked);
        AppUiUtils.setPasswordVisible(ChangePasswordActivity.getConfirmPasswordField(activity), isChecked);
    }
}
