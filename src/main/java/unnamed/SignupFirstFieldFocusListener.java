/*
 * Swaps the password icon with focus, tests the text with AppUiUtils.isValidPassword, then takes
 * one of three branches: empty and focused resets the button and error; filled and focused shows
 * or dismisses the generic password error while keeping the field out of error state; filled and
 * blurred sets a warning or opened icon and the error state.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import ie.beldalix.Activities.SignupActivity;
import ie.beldalix.R;

public final class SignupFirstFieldFocusListener implements View.OnFocusChangeListener {
    private SignupActivity activity;

    public SignupFirstFieldFocusListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ImageView passwordIcon = (ImageView) activity.findViewById(R.id.flb_id_first_icon);
        passwordIcon.setImageResource(hasFocus ? R.drawable.ss_signup_password_active : R.drawable.ss_signup_password_inactive);
        activity.getResources();
        boolean invalid = !AppUiUtils.isValidPassword(SignupActivity.getPasswordField(activity).getText().toString()) ? true : false;
        boolean empty = SignupActivity.getPasswordField(activity).getText().length() == 0 ? true : false;
        // An empty field that loses focus only gets the icon and label colour changes.
        if (empty) {
            if (hasFocus) {
                SignupActivity.updateClearButton(activity, SignupActivity.getPasswordClearButton(activity), 0);
                SignupActivity.dismissErrorFor(activity);
                SignupActivity.hideEmptyClearButtons(activity);
            }
        } else if (hasFocus) {
            if (!invalid) {
                SignupActivity.dismissErrorFor(activity);
            } else {
                SignupActivity.showResourceError(activity, R.string.flb_str_error_password_generic);
            }

            // Error styling is held off while the user edits; the else branch applies it on blur.
            SignupActivity.getPasswordField(activity).setStateError(false);
            SignupActivity.updateClearButton(activity, SignupActivity.getPasswordClearButton(activity), R.drawable.field_status_dismiss);
        } else {
            SignupActivity.updateClearButton(activity, SignupActivity.getPasswordClearButton(activity), invalid ? R.drawable.field_status_warning : R.drawable.field_status_opened);
            if (!invalid) {
                SignupActivity.dismissErrorFor(activity);
            }

            SignupActivity.getPasswordField(activity).setStateError(invalid);
        }

        // The label colour follows focus in every branch.
        SignupActivity.setFieldTextColor(activity, R.id.flb_id_password_label, hasFocus);
    }
}
