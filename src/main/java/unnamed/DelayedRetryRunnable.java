package unnamed;

import ie.beldalix.AppBase;

/**
 * Delayed retry holding the gate runnable, so the retry reuses that runnable's captured appBase
 * and flags.
 */
final class DelayedRetryRunnable implements Runnable {
    private ActivityGateRunnable action;

    DelayedRetryRunnable(ActivityGateRunnable action) {
        this.action = action;
    }

    final public void run() {
        // This goes through postLoginDialogFor instead of calling the gate's run directly.
        AppBase.postLoginDialogFor(this.action.appBase, this.action.restart, this.action.showLogin, this.action.reload);
    }
}
