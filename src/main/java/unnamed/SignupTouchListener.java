/*
 * Hides the keyboard on every touch of the view, then passes the event to the view's own
 * onTouchEvent and reports it consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import ie.beldalix.Activities.SignupActivity;

public final class SignupTouchListener implements View.OnTouchListener {
    public SignupTouchListener(SignupActivity activity) {
    }

    @Override
    public final boolean onTouch(View editText, MotionEvent event) {
        AppUiUtils.hideKeyboard(editText);
        editText.onTouchEvent(event);
        return true;
    }
}
