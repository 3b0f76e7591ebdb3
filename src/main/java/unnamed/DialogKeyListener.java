/*
 * Handles the Back key in the buy-chips dialog: on release it either closes the dialog from a top
 * page or returns the flipper to its first page.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
    private BuyChipsDialog owner;
    DialogKeyListener(BuyChipsDialog buyChipsDialog) {
        owner = buyChipsDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP, so only the release is consumed.
        if (keyCode == 4 && event.getAction() == 1) {
            consumed = true;
            // Page 0, or page 4 in tournament-info mode, closes the dialog; any other page goes
            // back to page 0 unless a child popup is open.
            if (owner.flipper.getDisplayedChild() == 0 ||
                    (owner.showTournInfo &&
                    owner.flipper.getDisplayedChild() == 4)) {
                if (owner.getDialog() != null) {
                    owner.dismissDialog();
                }
            } else if (!owner.isChildPopupShown()) {
                owner.animateToChild(0, false);
            }
        }
        return consumed;
    }
}
