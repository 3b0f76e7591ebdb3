/*
 * When run, opens the forgot-password screen through LoginActivityBase.startIfIdle, given the
 * login activity and the target class.
 */
package unnamed;

import ie.beldalix.Activities.ForgotPasswordActivity;
import ie.beldalix.Activities.LoginActivityBase;

public final class OpenForgotPasswordRunnable implements Runnable {
    private LoginActivityBase activity;

    public OpenForgotPasswordRunnable(LoginActivityBase loginActivityBase) {
        this.activity = loginActivityBase;
    }

    public final void run() {
        LoginActivityBase.startIfIdle(this.activity, ForgotPasswordActivity.class);
    }
}
