/*
 * When run, sends a purchase to the cashier service and turns the reply into a numeric result
 * code. The codes are 0 success, 101 duplicate processing, 102 duplicate processed, 103 reject,
 * 104 any other failure, and 105 no reply at all. Codes 0 and 101 are handed to
 * TransferSuccessNotifier on the main handler, together with the transfer index from the reply.
 * Every other code goes to TransferErrorNotifier, which passes it to the callback.
 */
package unnamed;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEvent;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

public final class CashierIapRequest implements Runnable {
    private PlayerModel player;
    private String path;
    final PurchaseInfo purchase;
    final IapBilling.Callback callback;

    public CashierIapRequest(PlayerModel playerModel, String str, PurchaseInfo purchaseInfo, IapBilling.Callback resultCallback) {
        this.player = playerModel;
        this.path = str;
        this.purchase = purchaseInfo;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        boolean notifyError = true;
        URI buildUrl = UrlProvider.getInstance().buildUri(UrlProvider.UrlType.kUrl_Cashier_ExtIAP, this.path, this.player.playerInfo, false);
        String sendPurchase = buildUrl != null ? PlayerModel.sendPurchase(buildUrl, this.purchase) : null;
        long j = 0;
        int i;
        // Null means either no URI could be built or the send itself gave nothing back.
        if (sendPurchase == null) {
            i = 105;
        } else if (sendPurchase.isEmpty()) {
            AppUiUtils.identityBooleanAlt(true);
            i = 104;
        } else {
            try {
                JSONObject jSONObject = new JSONObject(sendPurchase);
                sendPurchase = NetEvent.getString(jSONObject, "result", "");
                // A missing transferIx leaves the index at 0.
                j = NetEvent.getLong(jSONObject, "transferIx", 0L);
                if (sendPurchase.equalsIgnoreCase("success")) {
                    i = 0;
                } else if (sendPurchase.equalsIgnoreCase("duplicate_processing")) {
                    i = 101;
                } else if (sendPurchase.equalsIgnoreCase("duplicate_processed")) {
                    i = 102;
                } else if (sendPurchase.equalsIgnoreCase("reject")) {
                    i = 103;
                } else {
                    // Any unrecognised result string also maps to 104, but only
                    // "system_unavailable" triggers the extra UI call.
                    if (sendPurchase.equalsIgnoreCase("system_unavailable")) {
                        AppUiUtils.identityBooleanAlt(true);
                    }
                    i = 104;
                }
            } catch (JSONException e) {
                // When the reply is not JSON, the constructor throws before the index is read, so
                // j stays 0.
                i = 104;
            }
        }
        switch (i) {
            case 0:
            case 101:
                App.mainHandler.post(new TransferSuccessNotifier(this, j));
                notifyError = false;
                break;
            case 104:
                // For 104, the flag passed is true when no transfer index was obtained. For
                // example, an empty reply leaves j at 0, so true is passed.
                AppUiUtils.identityBooleanAlt(0 == j);
                break;
        }
        if (notifyError) {
            App.mainHandler.post(new TransferErrorNotifier(this, i));
        }
    }
}
