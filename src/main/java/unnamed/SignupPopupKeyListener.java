/*
 * Closes the popup when the back key reaches the view and reports that key as consumed; other keys
 * return false and pass on.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import ie.beldalix.Activities.SignupActivity;

public final class SignupPopupKeyListener implements View.OnKeyListener {
    private PopupWindow popup;

    public SignupPopupKeyListener(SignupActivity activity, PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onKey(View view, int code, KeyEvent event) {
        boolean handled = false;
        if (code == KeyEvent.KEYCODE_BACK) {
            this.popup.dismiss();
            handled = true;
        }

        return handled;
    }
}
