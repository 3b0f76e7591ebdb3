/*
 * Handles taps on the reset-password field's status button, whose tag holds the drawable it
 * currently shows; a dismiss icon clears the text, while a warning icon refocuses the field and
 * swaps the icon.
 */
package unnamed;

import android.view.View;

import ie.beldalix.Activities.ResetPasswordActivity;
import ie.beldalix.R;

public final class ResetPasswordClickListener implements View.OnClickListener {
    private ResetPasswordActivity activity;

    public ResetPasswordClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        // The tag is cast to int, so it must hold an Integer; any value other than these two
        // drawables does nothing.
        switch ((int) ResetPasswordActivity.getClearButton(activity).getTag()) {
            case R.drawable.field_status_dismiss: {
                ResetPasswordActivity.getPasswordField(activity).getText().clear();
                return;
            }

            case R.drawable.field_status_warning: {
                ResetPasswordActivity.getPasswordField(activity).requestFocus();
                // Icon 0 for an empty field, the dismiss drawable otherwise.
                ResetPasswordActivity.updateClearButton(activity, ResetPasswordActivity.getClearButton(activity), ResetPasswordActivity.getPasswordField(activity).getText().length() == 0 ? 0 : R.drawable.field_status_dismiss);
                ResetPasswordActivity.hideClearButtonIfEmpty(activity);
            }
        }
    }
}
