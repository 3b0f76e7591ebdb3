/*
 * Runs the app's intro check only while the app is not busy, and otherwise does nothing; the
 * activity argument is not kept.
 */
package unnamed;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Activities.LoginActivityBase;

public final class LoginSessionRunnable implements Runnable {
    public LoginSessionRunnable(LoginActivityBase loginActivityBase) {
    }

    public final void run() {
        if (!App.getInstance().busy) {
            AppBase.getInstance().checkIntro();
        }
    }
}
