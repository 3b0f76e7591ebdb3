/*
 * Wraps SplashActivity.startLaunch for the held activity in a Runnable, so that launch step
 * happens whenever this object is run.
 */
package unnamed;

import ie.beldalix.Activities.SplashActivity;

public final class SplashLoadRunnable implements Runnable {
    private SplashActivity activity;

    public SplashLoadRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SplashActivity.startLaunch(activity);
    }
}
