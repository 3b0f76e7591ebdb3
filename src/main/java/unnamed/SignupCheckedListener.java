/*
 * Shows or hides the signup password as its checkbox changes, passing the checked state straight
 * to AppUiUtils.setPasswordVisible for the field SignupActivity exposes.
 */
package unnamed;

import android.widget.CompoundButton;

import ie.beldalix.Activities.SignupActivity;

public final class SignupCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private SignupActivity activity;

    public SignupCheckedListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean pressed) {
        AppUiUtils.setPasswordVisible(SignupActivity.getPasswordField(activity), pressed);
    }
}
