/*
 * Dispatches AppBase's "nemid" action and then clears the pending NemId mark, so the mark is
 * cleared after the action, not before.
 */
package unnamed;

import ie.beldalix.AppBase;

public final class NemidLoginRunnable
        implements Runnable {
    private AppBase appBase;

    public NemidLoginRunnable(AppBase appBase) {
        this.appBase = appBase;
    }

    @Override
    public final void run() {
        this.appBase.handleAction("nemid");
        AppBase.clearNemIdPending(this.appBase, false);
    }
}
