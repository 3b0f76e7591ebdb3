/*
 * Runs on the main handler after a successful or still-processing cashier reply, and confirms the
 * transfer with its index, purchase and callback.
 */
package unnamed;

final class TransferSuccessNotifier implements Runnable {
    private long transferIx;
    private CashierIapRequest request;

    TransferSuccessNotifier(CashierIapRequest cashierIapRequest, long j) {
        this.request = cashierIapRequest;
        this.transferIx = j;
    }

    public final void run() {
        PurchaseManager.getInstance((IapBilling.Listener) null).confirmTransfer(this.transferIx, this.request.purchase, this.request.callback);
    }
}
