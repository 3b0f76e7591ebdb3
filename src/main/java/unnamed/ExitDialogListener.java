/*
 * Dialog click handler that leaves the lobby in the way chosen when the dialog was built.
 */
package unnamed;

import android.content.DialogInterface;

import ie.beldalix.App;
import ie.beldalix.AppBase;

/**
 * Leaves the lobby the way the exit dialog was opened for: back to the login screen or out of the
 * app.
 */
public final class ExitDialogListener implements DialogInterface.OnClickListener {
    private final App app;
    private final AppBase.ExitMode mode;

    public ExitDialogListener(App app, AppBase.ExitMode mode) {
        this.app = app;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every mode other than exit-to-home-screen, including null, goes to the login screen. The
        // button pressed is not consulted.
        if (mode == AppBase.ExitMode.kExitMode_ExitToHomeScreen)
            app.exitToHomeScreen();
        else
            app.exitToLogin();
    }
}
