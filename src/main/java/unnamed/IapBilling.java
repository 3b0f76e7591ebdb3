/*
 * Groups the billing callback interfaces, each one reporting a result as a ServerResponse plus,
 * where relevant, the purchase or the inventory.
 */
package unnamed;

/**
 * The billing facade's callbacks (BillingClient and BillingHelper answer through them).
 */
public interface IapBilling {
    /** Setup and inventory query result; the inventory is null when the query failed. */
    interface SetupListener {
        void onSetupResult(ServerResponse response, ResponseRegistry inventory);
    }

    /**
     * Adds nothing, so any Listener can be used where a SetupListener is expected.
     */
    interface Listener extends SetupListener {
    }

    /** The store's billing service is bound and checked. */
    interface ServiceSetupListener {
        void onSetupFinished(ServerResponse response);
    }

    interface ConsumeResultListener {
        /**
         * Gets back the purchase that was consumed along with the result.
         */
        void onConsumeFinished(PurchaseInfo purchase, ServerResponse result);
    }

    /** A purchase flow's end; the purchase is null unless it was bought. */
    interface PurchaseListener {
        void onPurchaseResponse(ServerResponse response, PurchaseInfo purchase);
    }

    /** A purchase's credit or consume result. */
    interface Callback {
        void onResult(PurchaseInfo purchase, ServerResponse response);
    }
}
