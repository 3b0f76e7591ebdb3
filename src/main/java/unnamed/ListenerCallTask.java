/*
 * Runnable that reports acceptance to the screen's listener.
 */
package unnamed;

public final class ListenerCallTask implements Runnable {
    private GoldRushScreen owner;

    public ListenerCallTask(GoldRushScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.listener.onAccept();
    }
}
