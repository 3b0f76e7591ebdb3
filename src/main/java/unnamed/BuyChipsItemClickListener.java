/*
 * Turns a tap on a chip pack row into a purchase or a free chip reload. It checks billing support,
 * the needed objects, that no billing operation is running, the player status and the row
 * position. The reload row goes through a login check to LoginRunnable. Other rows start a billing
 * purchase whose result comes back to BuyChipsFragment.onPurchaseResponse.
 */
package unnamed;

import ie.beldalix.R;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;

final class BuyChipsItemClickListener implements AdapterView.OnItemClickListener {
    private BuyChipsFragment fragment;

    BuyChipsItemClickListener(BuyChipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        FragmentActivity activity = fragment.getActivity();
        PurchaseManager purchaseManager = PurchaseManager.getInstance(null);
        if ((PurchaseManager.isSupported()) && (AppUiUtils.allNonNull(purchaseManager, activity, this.fragment.adapter))) {
            BillingClient billingClient = purchaseManager.getClient();
            // While an operation is running, the tap is ignored without feedback.
            if ((!billingClient.asyncInProgress)) {
                PlayerModel.PlayerInfo playerInfo = PlayerModel.getInstance().playerInfo;
                PlayerModel.PlayerStatus playerStatus;
                if (playerInfo != null) {
                    playerStatus = playerInfo.status;
                } else {
                    playerStatus = null;
                }
                // Failing any of these checks shows the invalid state alert instead of buying.
                if ((AppUiUtils.allNonNull(new Object[]{billingClient, playerStatus})) && (!billingClient.asyncInProgress) && (position >= 0) && (position < BuyChipsFragment.BuyChipsAdapter.products.length)) {
                    String productId = BuyChipsFragment.BuyChipsAdapter.products[position].sku;
                    // The player's email identifies the account, and without one the numeric
                    // player id is used; playerStatus is only non-null when playerInfo is, so
                    // reading the id is covered.
                    String accountId = TextUtils.isEmpty(playerStatus.email) ? String.valueOf(playerInfo.id) : playerStatus.email;
                    if ("reload_chips".equals(productId)) {
                        PlayerModel.PlayerInfo playerInfo1 = PlayerModel.getInstance().playerInfo;
                        // The reload only proceeds when the player has chips; otherwise the tap
                        // does nothing.
                        if ((playerInfo1 != null) && (playerInfo1.chips > 0L)) {
                            FragmentActivity fragmentActivity = this.fragment.getActivity();
                            ActivityHelper.requireLogin(fragmentActivity, false, new LoginRunnable(this.fragment, fragmentActivity));
                        }
                    } else {
                        // Stored before the request so a failure reported without purchase info
                        // can still name the product.
                        BuyChipsFragment.lastProductId = productId;
                        billingClient.purchase(activity, productId, "inapp", 4096, this.fragment, accountId);
                    }
                } else {
                    App.getInstance().showAlert(activity, MoneyFormatter.getLocalizedString(R.string.invalid_state));
                }
            }
        }
    }
}
