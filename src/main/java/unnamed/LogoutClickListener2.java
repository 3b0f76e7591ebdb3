/*
 * Positive-button handler for the logout dialog: it clears the stored login data in preferences,
 * then calls the App's exitToLogin.
 */
package unnamed;

import android.content.DialogInterface;

import ie.beldalix.App;

final class LogoutClickListener2 implements DialogInterface.OnClickListener {
    LogoutClickListener2(LogoutDialogFragment owner) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        App app = App.getInstance();
        app.preferences.clearLoginData();
        app.exitToLogin();
    }
}
