package unnamed;

import ie.beldalix.AppBase;

/**
 * Runnable that passes a captured restriction event to AppBase.showRestrictionFor when it runs.
 */
public final class RestrictionRunnable implements Runnable {
    AppBase.RestrictionEvent restriction;
    AppBase appBase;

    public RestrictionRunnable(AppBase appBase2, AppBase.RestrictionEvent restrictionEvent) {
        this.appBase = appBase2;
        this.restriction = restrictionEvent;
    }

    @Override
    final public void run() {
        AppBase.showRestrictionFor(this.appBase, this.restriction);
    }
}
