/*
 * Runnable that stores a delivery context and response list and does nothing when run.
 */
package unnamed;

import java.util.List;

final class NoOpRunnable implements Runnable {
    private DeliveryContext context;
    private List responses;

    NoOpRunnable(DeliveryContext context, List responses) {
        this.context = context;
        this.responses = responses;
    }

    @Override // java.lang.Runnable
    public final void run() {
    }
}
