/*
 * When run, opens the forgot-player-id screen through LoginActivityBase.startIfIdle, given the
 * login activity and the target class.
 */
package unnamed;

import ie.beldalix.Activities.ForgotPlayerIdActivity;
import ie.beldalix.Activities.LoginActivityBase;

public final class OpenForgotPlayerIdRunnable implements Runnable {
    private LoginActivityBase activity;

    public OpenForgotPlayerIdRunnable(LoginActivityBase loginActivityBase) {
        this.activity = loginActivityBase;
    }

    public final void run() {
        LoginActivityBase.startIfIdle(this.activity, ForgotPlayerIdActivity.class);
    }
}
