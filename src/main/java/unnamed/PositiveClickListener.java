/*
 * OK-button handler for the HTML dialogs. It runs the optional action first, then sends the app
 * back to login unless the exit mode is kExitMode_NoExit. A null action only skips the first step.
 */
package unnamed;

import android.content.DialogInterface;

import ie.beldalix.App;
import ie.beldalix.AppBase;

final class PositiveClickListener implements DialogInterface.OnClickListener {

    private Runnable action;

    PositiveClickListener(Runnable action) {
        this.action = action;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        if (action != null) {
            action.run();
        }

        if (App.getInstance().getExitMode() != AppBase.ExitMode.kExitMode_NoExit) {
            App.getInstance().exitToLogin();
        }
    }
}
