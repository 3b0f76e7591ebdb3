/*
 * When run, calls the app's push client play with 16, then requests a refresh of the captured
 * intro activity.
 */
package unnamed;

import ie.beldalix.Activities.IntroActivity;
import ie.beldalix.App;

public final class IntroFinishRunnable implements Runnable {
    private IntroActivity activity;
    private App app;

    public IntroFinishRunnable(IntroActivity activity2, App app2) {
        this.activity = activity2;
        this.app = app2;
    }

    public final void run() {
        this.app.pushClient.play(16);
        IntroActivity.onRefreshRequested(this.activity);
    }
}
