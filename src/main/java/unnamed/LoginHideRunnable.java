/*
 * Hides the login activity's progress indicator when run, so the call can be posted and done
 * later.
 */
package unnamed;

import ie.beldalix.Activities.LoginActivityBase;

public final class LoginHideRunnable implements Runnable {
    private LoginActivityBase activity;

    public LoginHideRunnable(LoginActivityBase loginActivityBase) {
        this.activity = loginActivityBase;
    }

    public final void run() {
        this.activity.hideProgress();
    }
}
