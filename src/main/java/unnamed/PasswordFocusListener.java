/*
 * Updates the reset-password field's reveal icon, clear button, error state and label colour as
 * focus changes. With focus the reveal icon is used; a non-empty field clears its error and shows
 * the plain clear icon, while an unfocused non-empty field shows a valid or invalid icon and error
 * state.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import ie.beldalix.Activities.ResetPasswordActivity;
import ie.beldalix.R;

public final class PasswordFocusListener implements View.OnFocusChangeListener {
    private ResetPasswordActivity activity;

    public PasswordFocusListener(ResetPasswordActivity resetPasswordActivity) {
        this.activity = resetPasswordActivity;
    }

    public final void onFocusChange(View view, boolean z) {
        ((ImageView) this.activity.findViewById(R.id.imgShowHideRegistrationPassword)).setImageResource(z ? R.drawable.reveal_pw_selector : R.drawable.set_pw_selector);
        ResetPasswordActivity resetPasswordActivity = this.activity;
        resetPasswordActivity.getResources();
        boolean z2 = !AppUiUtils.isValidPassword(ResetPasswordActivity.getPasswordField(this.activity).getText().toString());
        boolean z3 = ResetPasswordActivity.getPasswordField(this.activity).getText().length() == 0;
        // Empty field: only on focus gain is the clear button set to resource 0 and then hidden;
        // losing focus while empty leaves the button and error state unchanged.
        if (z3) {
            if (z) {
                ResetPasswordActivity.updateClearButton(this.activity, ResetPasswordActivity.getClearButton(this.activity), 0);
                ResetPasswordActivity.hideClearButtonIfEmpty(this.activity);
            }
        } else if (z) {
            ResetPasswordActivity.getPasswordField(this.activity).setStateError(false);
            ResetPasswordActivity.updateClearButton(this.activity, ResetPasswordActivity.getClearButton(this.activity), R.drawable.textfield_clear_icon);
        } else {
            // E.g. text failing isValidPassword shows the invalid icon and error state; passing
            // text shows the valid icon and no error.
            ResetPasswordActivity.updateClearButton(this.activity, ResetPasswordActivity.getClearButton(this.activity),
                    z2 ? R.drawable.textfield_clear_icon_invalid : R.drawable.textfield_clear_icon_valid);
            ResetPasswordActivity.getPasswordField(this.activity).setStateError(z2);
        }
        // The label colour follows focus on every path, empty or not.
        ResetPasswordActivity.setErrorTextColor(this.activity, R.id.password_field_label, z);
    }
}
