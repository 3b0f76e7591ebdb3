/*
 * Watches the reset-password field: each change rates the strength against the session email,
 * shows or removes the clear icon, and animates the label when the field crosses between empty and
 * non-empty; text under 8 characters is flagged as an error.
 */
package unnamed;

import android.text.Editable;

import ie.beldalix.Activities.ResetPasswordActivity;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.R;

public final class PasswordTextWatcher extends BaseTextWatcher {
    private ResetPasswordActivity activity;

    public PasswordTextWatcher(ResetPasswordActivity resetPasswordActivity) {
        this.activity = resetPasswordActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Only sets the error; 8 or more characters leaves any earlier error state as it was.
        if (editable.length() < 8) {
            ResetPasswordActivity.getPasswordField(this.activity).setStateError(true);
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String str = PlayerModel.getInstance().session.email;
        String obj = ResetPasswordActivity.getPasswordField(this.activity).getText().toString();
        ResetPasswordActivity.getStrengthMeter(this.activity).setValue(str, obj);
        boolean z = false;
        int length2 = charSequence.length();
        ResetPasswordActivity.updateClearButton(this.activity, ResetPasswordActivity.getClearButton(this.activity), length2 > 0 ? R.drawable.textfield_clear_icon : 0);
        // Animates only at the empty boundary, skipping the case where start, removed count and
        // length are all 0; e.g. typing a first character gives i 0, i2 0, length 1 and animates
        // with true, while deleting the last gives length 0 and false.
        if ((i != 0 || i2 != 0 || length2 != 0) && (length2 == 0 || (length2 == 1 && i2 == 0))) {
            ResetPasswordActivity resetPasswordActivity2 = this.activity;
            int i6 = R.id.password_field_label;
            if (length2 > 0) {
                z = true;
            }
            ResetPasswordActivity.animateErrorView(resetPasswordActivity2, i6, z);
        }
    }
}
