/*
 * Defers SplashActivity.prepareLaunch into a Runnable, so the call happens whenever this object is
 * run.
 */
package unnamed;

import ie.beldalix.Activities.SplashActivity;

public final class SplashFinishRunnable2 implements Runnable {
    private SplashActivity activity;

    public SplashFinishRunnable2(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.prepareLaunch();
    }
}
