/*
 * Acts on cashier result codes for one item. Codes 0 and 101 process the purchase with
 * RetryResultHandler, which posts the consumed event afterwards. Code 102 processes silently. Code
 * 103 processes and posts right away. Code 105 does nothing.
 */
package unnamed;

import ie.beldalix.Models.PlayerModel;

public final class TransferResultHandler implements IapBilling.Callback {
    final PlayerModel player;
    final String itemId;

    public TransferResultHandler(PlayerModel playerModel, String str) {
        this.player = playerModel;
        this.itemId = str;
    }

    @Override
    public final void onResult(PurchaseInfo purchaseInfo, ServerResponse serverResponse) {
        switch (serverResponse.code) {
            case 0:
            case 101:
                PurchaseManager.getInstance((IapBilling.Listener) null).processPurchase(purchaseInfo, new RetryResultHandler(this));
                return;
            case 102:
                PurchaseManager.getInstance((IapBilling.Listener) null).processPurchase(purchaseInfo, null);
                return;
            case 103:
                PurchaseManager.getInstance((IapBilling.Listener) null).processPurchase(purchaseInfo, null);
                this.player.postEvent(new PlayerModel.ItemConsumedEvent(this.itemId, serverResponse));
                return;
            case 105:
                return;
            case 104:
                // 104 skips the UI call that unknown codes make, but shares the reset and consumed
                // event below.
                break;
            default:
                AppUiUtils.identityBooleanAlt(false);
                break;
        }
        PurchaseManager.getInstance((IapBilling.Listener) null).reset();
        this.player.postEvent(new PlayerModel.ItemConsumedEvent(this.itemId, serverResponse));
    }
}
