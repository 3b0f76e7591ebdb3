/*
 * Runnable that clears the BuyChipsDialog's actionPending flag when run.
 */
package unnamed;

final class PanelFlagResetRunnable implements Runnable {
    private BuyChipsDialog panel;

    PanelFlagResetRunnable(BuyChipsDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.actionPending = false;
    }
}
