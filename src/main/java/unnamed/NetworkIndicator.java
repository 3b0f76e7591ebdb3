/*
 * Sets the current activity's connection dialog from the connector's state: it shows only while
 * disconnected and the app isn't busy, so being offline while busy keeps it hidden.
 */
package unnamed;

import android.app.Activity;

import ie.beldalix.Activities.FragmentActivityBase;
import ie.beldalix.App;

/**
 * Shows the connection dialog over the current screen while the app is offline, and hides it
 * once connected.
 */
public final class NetworkIndicator {

    public static void update() {
        App app = App.getInstance();
        Activity activity = app.getCurrentActivity();
        // Any other kind of activity, or no activity, is left alone.
        if (activity instanceof FragmentActivityBase) {
            ((FragmentActivityBase) activity).setConnectionDialogVisible(
                    !NetworkConnector.getInstance().isConnected() && !app.busy, activity);
        }
    }
}
