/*
 * Updates the signup email field when it gains or loses focus: the icon follows focus, then the
 * text is judged by InputValidator.isEmail and by emptiness. Focusing an empty field resets the
 * button and error; focusing a filled one shows or dismisses the message but clears the error
 * state; leaving a filled one sets a warning or opened icon and the error state.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import ie.beldalix.Activities.SignupActivity;
import ie.beldalix.R;

public final class SignupEmailFocusListener implements View.OnFocusChangeListener {

    private SignupActivity activity;

    public SignupEmailFocusListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ImageView emailIcon = (ImageView) activity.findViewById(R.id.flb_id_email_icon);
        emailIcon.setImageResource(hasFocus ? R.drawable.ss_signup_email_active : R.drawable.ss_signup_email_inactive);
        // Both checks read the email field at callback time, not the view passed in.
        boolean invalid = !InputValidator.isEmail(SignupActivity.getEmailField(activity).getText().toString());
        boolean empty = SignupActivity.getEmailField(activity).getText().length() == 0;
        // Leaving an empty field changes only the icon and the label colour.
        if (empty) {
            if (hasFocus) {
                SignupActivity.updateClearButton(activity, SignupActivity.getEmailClearButton(activity), 0);
                SignupActivity.dismissErrorFor(activity);
                SignupActivity.hideEmptyClearButtons(activity);
            }
        } else if (hasFocus) {
            if (invalid) {
                SignupActivity.showResourceError(activity, R.string.flb_str_error_email_generic);
            } else {
                SignupActivity.dismissErrorFor(activity);
            }
            // While the field has focus the error styling stays off even for an invalid address;
            // it is applied on blur.
            SignupActivity.getEmailField(activity).setStateError(false);
            SignupActivity.updateClearButton(activity, SignupActivity.getEmailClearButton(activity), R.drawable.field_status_dismiss);
        } else {
            SignupActivity.updateClearButton(activity, SignupActivity.getEmailClearButton(activity), invalid ? R.drawable.field_status_warning : R.drawable.field_status_opened);
            if (!invalid) {
                SignupActivity.dismissErrorFor(activity);
            }
            SignupActivity.getEmailField(activity).setStateError(invalid);
        }
        SignupActivity.setFieldTextColor(activity, R.id.flb_id_email_label, hasFocus);
    }
}
