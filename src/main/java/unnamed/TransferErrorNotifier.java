/*
 * Runs on the main handler and passes a failed cashier result code to the request's callback, with
 * an empty message.
 */
package unnamed;

final class TransferErrorNotifier implements Runnable {
    private int code;
    private CashierIapRequest request;

    TransferErrorNotifier(CashierIapRequest cashierIapRequest, int i) {
        this.request = cashierIapRequest;
        this.code = i;
    }

    public final void run() {
        this.request.callback.onResult(this.request.purchase, new ServerResponse(this.code, ""));
    }
}
