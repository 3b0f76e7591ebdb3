/*
 * Callback for transfers the cashier accepted or is still processing: after the purchase is
 * processed, it posts ItemConsumedEvent for the handler's item with the given response.
 */
package unnamed;

import ie.beldalix.Models.PlayerModel;

final class RetryResultHandler implements IapBilling.Callback {
    private TransferResultHandler handler;

    RetryResultHandler(TransferResultHandler transferResultHandler) {
        this.handler = transferResultHandler;
    }

    @Override
    public final void onResult(PurchaseInfo purchaseInfo, ServerResponse serverResponse) {
        this.handler.player.postEvent(new PlayerModel.ItemConsumedEvent(this.handler.itemId, serverResponse));
    }
}
