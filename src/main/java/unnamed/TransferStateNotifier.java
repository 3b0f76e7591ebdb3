/*
 * Finishes the purchase for a transfer-state event: state 3 becomes code 0 and any other state
 * becomes 103. The same success flag is cached under the reload key. The player model argument is
 * not kept.
 */
package unnamed;

import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEventPlayerTransferState;

public final class TransferStateNotifier implements Runnable {
    private NetEventPlayerTransferState transferState;

    public TransferStateNotifier(PlayerModel playerModel, NetEventPlayerTransferState netEventPlayerTransferState) {
        this.transferState = netEventPlayerTransferState;
    }

    public final void run() {
        boolean z = 3 == this.transferState.getState();
        PurchaseManager.getInstance((IapBilling.Listener) null).finishPurchase(this.transferState.getObjectIx(), new ServerResponse(z ? 0 : 103, "transferState"));
        ObjectCache.INST.put("Html5GameActivity.KEY_SHOULD_RELOAD", Boolean.valueOf(z));
    }
}
