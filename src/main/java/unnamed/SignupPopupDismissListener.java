/*
 * When the popup closes, fades out the given view, returns focus to the EditText, resets its text
 * colour to black and moves the cursor to the end of its text.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.PopupWindow;

import ie.beldalix.Activities.SignupActivity;
import ie.beldalix.R;

public final class SignupPopupDismissListener implements PopupWindow.OnDismissListener {

    private SignupActivity activity;
    private EditText editText;
    private View view;

    public SignupPopupDismissListener(SignupActivity activity, View view, EditText editText) {
        this.activity = activity;
        this.view = view;
        this.editText = editText;
    }

    @Override
    public final void onDismiss() {
        Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        view.startAnimation(fadeOut);
        editText.requestFocus();
        editText.setTextColor(Color.BLACK);
        // Selection at length() puts the caret after the last character, e.g. position 5 for
        // "hello".
        editText.setSelection(editText.length());
    }
}
