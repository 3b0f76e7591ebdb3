/*
 * Handles the upgrade dialog's buttons: it logs an analytics event naming the old or new upgrade
 * and the outcome, acts on the button, then dismisses the dialog and clears AppBase's current
 * dialog. Negative, and neutral on a dialog that is not cancelable, queue a lobby event.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import ie.beldalix.AppBase;

public final class UpgradeDialogClickListener implements DialogInterface.OnClickListener {
    private AppBase appBase;
    private boolean isNew;
    private boolean cancelable;

    public UpgradeDialogClickListener(AppBase appBase, boolean isNew, boolean cancelable) {
        this.appBase = appBase;
        this.isNew = isNew;
        this.cancelable = cancelable;
    }

    public final void onClick(DialogInterface dialogInterface, int action) {
        // Only the positive button (-1) counts as success; negative and neutral both log cancel,
        // e.g. "upgrade_new.cancel".
        String result = action == -1 ? "success" : "cancel";
        String eventName = MoneyFormatter.fillPlaceholders(isNew ? "upgrade_new.{0}" : "upgrade_old.{0}", new String[]{result});
        AppBase.getInstance().analytics.sendEvent("app", eventName, CasinoModel.getInstance().country);
        boolean doLobbyUpdate = false;
        switch (action) {
            case -1: {
                if (!cancelable) {
                    appBase.exitToLogin();
                }
                break;
            }
            case -2: {
                doLobbyUpdate = true;
                break;
            }
            // Neutral on a cancelable dialog just cancels it; otherwise it stores the preference
            // and goes on to the lobby update.
            case -3: {
                if (cancelable) {
                    dialogInterface.cancel();
                    break;
                }

                appBase.preferences.setBooleanPref("Preferences.kPrefs_NET_to_Uk_Shown", true);
                doLobbyUpdate = true;
            }
        }

        if (doLobbyUpdate) {
            appBase.enqueueDeferredEvent(new AppBase.LobbyEvent());
        }

        ActivityHelper.dismissDialog(dialogInterface);
        AppBase.clearCurrentDialog(appBase, (AlertDialog) null);
    }

}
