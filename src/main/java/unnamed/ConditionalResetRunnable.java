/*
 * When run, restarts the NemId login only if AppBase still marks one as pending, clearing that
 * mark before the login is started.
 */
package unnamed;

import ie.beldalix.AppBase;

public final class ConditionalResetRunnable
        implements Runnable {
    private AppBase appBase;

    public ConditionalResetRunnable(AppBase appBase) {
        this.appBase = appBase;
    }

    @Override
    public final void run() {
        if (AppBase.isNemIdPending(this.appBase)) {
            AppBase.clearNemIdPending(this.appBase, false);
            AppBase.startNemIdLoginFor(this.appBase);
        }

    }
}
