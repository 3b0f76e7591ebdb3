/*
 * Builds a post-login AlertDialog from a chip-purchase layout and fills it through the shared
 * bindViews plus extra balance fields. Guests see a buy-chips button and other players a deposit
 * button; the same guest test in getPrimaryButtonTextId decides what onPrimaryAction does.
 */
package unnamed;

import ie.beldalix.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;

/**
 * Post-login popup prompting the player to buy chips or to deposit.
 */
public final class ChipPurchasePopup extends PostLoginDialog {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final View contentView = getActivity().getLayoutInflater().inflate(R.layout.chip_purchase_popup, null);
        bindViews(contentView);
        TextView text = (TextView) contentView.findViewById(R.id.post_login_dialog_real_balance);
        text.setText(realBalanceText);

        // The helpline view may be absent from the layout; when it is present, it shows the
        // helpline text for NJ builds and is hidden for all other brands.
        text = (TextView) contentView.findViewById(R.id.new_jersey_gambling_helpline);
        if (null != text) {
            if (AppConfig.isNjBrand) {
                final String helpline = MoneyFormatter.getStringResource(getActivity(), "FTT_LBL_NEW_JERSEY_GAMBLING_HELP_LINE");
                text.setText(helpline);
            } else {
                AppUiUtils.setVisibleOrGone(text, false);
            }
        }

        final AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setView(contentView);
        return b.create();
    }

    /**
     * Opens the chip purchase for guests, the deposit flow otherwise.
     */
    @Override
    protected final void onPrimaryAction() {
        // Dismisses first, then branches on the same label id that the button shows, so the action
        // matches the label. Non-guests go through an access check for real currency with the
        // deposit requirement, passing a task that opens the deposit flow.
        dismiss();

        final App app = App.getInstance();
        if (R.string.FTT_LINK_BUY_CHIPS == getPrimaryButtonTextId()) {
            app.openBuyChips();
        } else {
            App.getInstance().runWithAccessCheck(new DeferredAppTask(this, app), getActivity(), GameType.Currency2.kCurrency_Real,
                    AppBase.UserActionRequirement.kUAR_Deposit);
        }
    }

    @Override
    protected final int getPrimaryButtonTextId() {
        return PlayerModel.getInstance().isGuest() ? R.string.FTT_LINK_BUY_CHIPS : R.string.FTT_LINK_DEPOSIT;
    }

    @Override
    protected final void bindViews(View contentView) {
        super.bindViews(contentView);

        final TextView balance = (TextView) contentView.findViewById(R.id.post_login_dialog_ftps_balance);

        final PlayerModel playerModel = PlayerModel.getInstance();
        // A loyalty scheme of 0 swaps in the promotion prompt and shows the FTCoins balance, or
        // "---" when that balance is missing; otherwise the FTPS text cached by the base class is
        // shown.
        if (0L == playerModel.getLoyaltyScheme()) {
            final TextView mainPrompt = (TextView) contentView.findViewById(R.id.post_login_dialog_main_prompt);
            mainPrompt.setText(MoneyFormatter.getLocalizedString(R.string.In_Orbit_Promotion_Post_Login_Text));
            final PlayerModel.Balance b = playerModel.playerInfo.getBalance(CurrencyType.kCurrencyType_FTCoins);
            balance.setText((null == b) ? "---" : b.formattedValue);
        } else {
            balance.setText(ftpsBalanceText);
        }
    }
}
