/*
 * Runnable that selects the given button when run.
 */
package unnamed;

public final class ItemShowTask implements Runnable {
    private GoldRushScreen.PromoButton button;

    public ItemShowTask(GoldRushScreen owner, GoldRushScreen.PromoButton button) {
        this.button = button;
    }

    @Override
    public final void run() {
        button.select();
    }
}
