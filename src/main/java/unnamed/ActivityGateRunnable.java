/*
 * Holds off the post-login popup until a usable screen is in front: when run, it checks the
 * current activity and either calls AppBase.showPostLoginPopup with its three flags or schedules a
 * delayed retry.
 */
package unnamed;

import android.app.Activity;

import ie.beldalix.Activities.LoginActivity;
import ie.beldalix.App;
import ie.beldalix.AppBase;

public final class ActivityGateRunnable implements Runnable {
    final AppBase appBase;
    final boolean restart;
    final boolean showLogin;
    final boolean reload;

    public ActivityGateRunnable(AppBase appBase, boolean restart, boolean showLogin, boolean reload) {
        this.appBase = appBase;
        this.restart = restart;
        this.showLogin = showLogin;
        this.reload = reload;
    }

    final public void run() {
        Activity activity = appBase.getCurrentActivity();

        // With no activity yet, or the login screen still in front, the popup has nowhere to show,
        // so the same flags go to DelayedRetryRunnable after 125 ms.
        if (activity == null || activity instanceof LoginActivity) {
            App.mainHandler.postDelayed(new DelayedRetryRunnable(this), 125L);

            return;
        }

        AppBase.showPostLoginPopup(appBase, restart, showLogin, reload);
    }
}
