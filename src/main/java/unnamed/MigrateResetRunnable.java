/*
 * When run, restarts the casino model with its config hash; the activity argument is not kept.
 */
package unnamed;

import ie.beldalix.Activities.MigrateActivity;

public final class MigrateResetRunnable implements Runnable {
    public MigrateResetRunnable(MigrateActivity migrateActivity) {
    }

    public final void run() {
        CasinoModel.getInstance().restartWithConfigHash();
    }
}
