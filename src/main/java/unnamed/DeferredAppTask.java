/*
 * Runnable that opens the deposit flow on the stored App instance when run.
 */
package unnamed;

import ie.beldalix.App;

final
class DeferredAppTask implements Runnable{
    private App app;

    DeferredAppTask(ChipPurchasePopup chipPurchasePopup, App app) {
        this.app = app;
    }

    @Override
    public final void run() {
        app.openDeposit();
    }
}
