/*
 * Ties a checkbox to the reset-password field's visibility: each change passes the new checked
 * state to AppUiUtils.setPasswordVisible for the field fetched from ResetPasswordActivity.
 */
package unnamed;

import android.widget.CompoundButton;

import ie.beldalix.Activities.ResetPasswordActivity;

public final class ResetPasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
    private ResetPasswordActivity activity;

    public ResetPasswordCheckListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean pressed) {
        AppUiUtils.setPasswordVisible(ResetPasswordActivity.getPasswordField(activity), pressed);
    }
}
