/*
 * Clears DialogUtils.currentDialog only when the dismissed dialog is the tracked one, leaving a
 * newer tracked dialog in place.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final void onDismiss(DialogInterface dialog) {
        if (DialogUtils.currentDialog == dialog) {
            DialogUtils.currentDialog = null;
        }
    }
}
