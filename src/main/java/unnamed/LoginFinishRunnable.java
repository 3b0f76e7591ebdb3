/*
 * When run, begins signup on the login activity captured at construction.
 */
package unnamed;

import ie.beldalix.Activities.LoginActivityBase;

public final class LoginFinishRunnable implements Runnable {
    private LoginActivityBase activity;

    public LoginFinishRunnable(LoginActivityBase loginActivityBase) {
        this.activity = loginActivityBase;
    }

    public final void run() {
        if (!AppConfig.isNjBrand) {
            if (RemoteConfig.INSTANCE.isNjUpdateDisabled() && "usa".equalsIgnoreCase(CasinoModel.getInstance().country)) {
                if ("nj".equalsIgnoreCase(CasinoModel.getInstance().serverInfo)) {
                }
            }
        }
        this.activity.startSignup();
    }
}
