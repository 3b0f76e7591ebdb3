/*
 * On a focus change of the signup username, swaps its icon and judges the text: under 3
 * characters, or any character outside letters, digits, underscore, whitespace and hyphen, counts
 * as invalid. Focus on an empty field resets the button and error; focus on filled text shows the
 * hint or error message but keeps the field out of error state; blur on filled text sets a warning
 * or opened icon and the error state.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.ImageView;

import ie.beldalix.Activities.SignupActivity;
import ie.beldalix.R;

public final class SignupUsernameFocusListener implements View.OnFocusChangeListener {

    private SignupActivity activity;

    public SignupUsernameFocusListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View editText, boolean hasFocus) {
        ((ImageView) activity.findViewById(R.id.flb_id_username_icon)).setImageResource(hasFocus ? R.drawable.ss_signup_user_active : R.drawable.ss_signup_user_inactive);
        Editable text = SignupActivity.getUsernameField(activity).getText();
        boolean invalidSize = text.length() < 3;
        // E.g. "ab" fails on size only and "bad!name" on characters only; matches requires the
        // whole string to fit the pattern.
        boolean invalidChars = !text.toString().matches("[a-zA-Z_0-9\\s\\-]+");
        boolean invalid = invalidSize || invalidChars;
        boolean empty = text.length() == 0;
        if (empty) {
            if (hasFocus) {
                SignupActivity.updateClearButton(activity, SignupActivity.getUsernameClearButton(activity), 0);
                SignupActivity.dismissErrorFor(activity);
                SignupActivity.hideEmptyClearButtons(activity);
            }
        } else if (hasFocus) {
            if (invalid) {
                // Size wins: "a!" fails both checks and gets the hint string.
                SignupActivity.showResourceError(activity, invalidSize ? R.string.flb_str_signup_popup_username_hint : R.string.flb_str_signup_popup_username_error);
            } else {
                SignupActivity.dismissErrorFor(activity);
            }
            SignupActivity.getUsernameField(activity).setStateError(false);
            SignupActivity.updateClearButton(activity, SignupActivity.getUsernameClearButton(activity), R.drawable.field_status_dismiss);
        } else {
            SignupActivity.updateClearButton(activity, SignupActivity.getUsernameClearButton(activity), invalid ? R.drawable.field_status_warning : R.drawable.field_status_opened);
            if (!invalid) {
                SignupActivity.dismissErrorFor(activity);
            }
            SignupActivity.getUsernameField(activity).setStateError(invalid);
        }
        SignupActivity.setFieldTextColor(activity, R.id.flb_id_username_label, hasFocus);
    }
}
