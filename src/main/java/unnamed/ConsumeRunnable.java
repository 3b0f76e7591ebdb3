/*
 * Calls consume for each purchase in turn on the calling thread. A success becomes a code-0
 * response and an IabException becomes its own result. Each outcome is posted separately to the
 * handler, so the listener runs on that handler's thread, and a failure on one purchase does not
 * stop the rest.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Consumes the purchases at the store off the main thread and reports each result through the
 * handler (the main thread's when null).
 */
final class ConsumeRunnable implements Runnable {
    private final BillingClient client;
    private final List purchases;
    private final IapBilling.ConsumeResultListener listener;
    private final Handler handler;

    ConsumeRunnable(BillingClient client, List purchases, IapBilling.ConsumeResultListener listener, Handler handler) {
        this.client = client;
        this.purchases = purchases;
        this.listener = listener;
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    @Override
    public final void run() {
        for (Object item : purchases) {
            final PurchaseInfo purchase = (PurchaseInfo) item;
            ServerResponse result;
            try {
                client.consume(purchase);
                result = new ServerResponse(0, "Successful consume of sku " + purchase.productId);
            } catch (IabException e) {
                result = e.result;
            }
            // A final copy is needed so the posted lambda can capture this purchase's result.
            final ServerResponse response = result;
            if (listener != null) {
                handler.post(() -> listener.onConsumeFinished(purchase, response));
            }
        }
    }
}
