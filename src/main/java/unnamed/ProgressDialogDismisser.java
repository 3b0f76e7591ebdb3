/*
 * Dismisses the captured progress dialog through ActivityHelper when run, so the dismissal can be
 * posted and done later; the lobby activity argument is not kept.
 */
package unnamed;

import android.app.ProgressDialog;

import ie.beldalix.Activities.LobbyActivity2;

public final class ProgressDialogDismisser implements Runnable {
    private ProgressDialog progressDialog;

    public ProgressDialogDismisser(LobbyActivity2 lobbyActivity2, ProgressDialog progressDialog2) {
        this.progressDialog = progressDialog2;
    }

    public final void run() {
        ActivityHelper.dismissDialog(this.progressDialog);
    }
}
