/*
 * Runnable that calls the forwarder's listener onPlayerLogin when the handler runs it.
 */
package unnamed;

final class PlayerLoginTask implements Runnable {
    private EventForwarder forwarder;

    PlayerLoginTask(
        final EventForwarder forwarder
    ) {
        this.forwarder = forwarder;
    }

    /**Runnable*/@Override
    public final void run() {
        forwarder.listener.onPlayerLogin();
    }
}
