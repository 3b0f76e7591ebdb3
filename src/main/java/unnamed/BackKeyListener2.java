/*
 * Handles the back key for the chat dialog: on release it first lets the fragment pop a child
 * entry and dismisses the dialog only when nothing was popped.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener2 implements DialogInterface.OnKeyListener {
    private BelneTraFragment fragment;

    BackKeyListener2(BelneTraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {

        boolean handled = false;
        boolean backPressed = KeyEvent.KEYCODE_BACK == keyEvent.getKeyCode();
        boolean keyUp = KeyEvent.ACTION_UP == keyEvent.getAction();

        // Only the release is acted on and reported as handled, so the dialog does not also treat
        // it as a cancel; the press passes through unhandled.
        if (backPressed && keyUp) {

            handled = true;
            boolean unavailable = !fragment.isAvailable();
            if (unavailable) {
                fragment.dismiss();
            }
        }

        return handled;
    }
}
