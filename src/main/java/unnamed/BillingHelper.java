package unnamed;

import android.content.Context;

/**
 * The billing facade under the name the purchase manager creates it by.
 */
public final class BillingHelper extends BillingClient {
    /**
     * Creates the billing facade for the given context through BillingClient's constructor.
     */
    public BillingHelper(Context context, String publicKey) {
        super(context);
    }
}
