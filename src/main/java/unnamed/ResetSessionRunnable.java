/*
 * When run, restarts the casino model with its config hash; the activity argument is not kept.
 */
package unnamed;

import ie.beldalix.Activities.LoginActivityBase;

public final class ResetSessionRunnable implements Runnable {
    public ResetSessionRunnable(LoginActivityBase loginActivityBase) {
    }

    public final void run() {
        CasinoModel.getInstance().restartWithConfigHash();
    }
}
