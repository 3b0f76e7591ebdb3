/*
 * Runnable that hands the first pending purchase and the first server response to the context's
 * billing deliver method when run.
 */
package unnamed;

import java.util.List;

final class PendingDelivery implements Runnable {
    private DeliveryContext context;
    private List responses;

    PendingDelivery(DeliveryContext context, List responses) {
        this.context = context;
        this.responses = responses;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DeliveryContext deliveryContext = this.context;
        // Both lists must hold at least one element, or get(0) throws IndexOutOfBoundsException.
        deliveryContext.billing.deliver((PurchaseInfo) deliveryContext.purchases.get(0), (ServerResponse) this.responses.get(0));
    }
}
