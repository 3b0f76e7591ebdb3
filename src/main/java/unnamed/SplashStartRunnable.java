/*
 * Wraps the activity's scheduleLaunch call in a Runnable, so that step happens only when this
 * object is run.
 */
package unnamed;

import ie.beldalix.Activities.SplashActivity;

public final class SplashStartRunnable implements Runnable {
    
    private SplashActivity activity;

    public SplashStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.scheduleLaunch();
    }
}
