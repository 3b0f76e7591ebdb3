/*
 * On each switch between the money tab and the ticket tab, saves the amount of the tab being left,
 * resets the amount range to what the new tab allows and restores that tab's saved amount. Then it
 * refreshes the ticket badge and button states.
 */
package unnamed;

import android.widget.TabHost;

import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEventPlayerTicketOpen;
import ie.beldalix.Network.Event.NetEventSngInfo;

final class TabChangeListener implements TabHost.OnTabChangeListener {
    private NetEventSngInfo info;
    private BuyChipsDialog owner;

    TabChangeListener(BuyChipsDialog buyChipsDialog, NetEventSngInfo netEventSngInfo) {
        owner = buyChipsDialog;
        info = netEventSngInfo;
    }

    @Override
    public final void onTabChanged(String tabName) {
        boolean adjust = false;
        owner.bindButtons();
        long amount;
        if ("tabMoney".equals(tabName)) {
            owner.savedTicketAmount = owner.currentAmount;
            // The money range tops out at the lower of the player's balance in the dialog currency
            // and the dialog maximum.
            amount = Math.min(PlayerModel.getInstance().getBalance(owner.currency.type).amount,
                              owner.maxAmount);
            owner.setRange(owner.minAmount, amount, owner.increment);
            amount = owner.savedMoneyAmount;
            adjust = true;
        } else {
            boolean firstTab = owner.hasTickets();
            owner.getButton().setEnabled(firstTab);
            owner.showTicketCount = false;
            owner.savedMoneyAmount = owner.currentAmount;
            // With no tickets the button is disabled, the amount shows 0 and the step buttons stay
            // off, so no amount is applied.
            if (!firstTab) {
                owner.showAmount(0L);
                owner.setButtonsEnabled(false, false);
                amount = 0;
            } else {
                long ticketBalance;
                // Without a selected ticket, the first ticket's balance caps the range.
                if (owner.selectedTicket != null) {
                    ticketBalance = owner.selectedTicket.getBalance();
                } else {
                    NetEventPlayerTicketOpen tournTicket =
                            (NetEventPlayerTicketOpen) owner.tickets.get(0);
                    ticketBalance = tournTicket.getBalance();
                }
                amount = Math.min(ticketBalance, owner.maxAmount);
                owner.setRange(
                        owner.minAmount, amount, owner.increment);
                amount = owner.savedTicketAmount;
                adjust = true;
            }
        }
        owner.updateTicketBadge();
        if (adjust) {
            // A zero saved amount falls back to the default buy-in, except in top-up mode.
            if (!owner.topUp && amount == 0) {
                amount = owner.defaultBuyIn;
            }
            owner.applyProgress(amount);
        }
        owner.updateButtonStates();
        if (owner.isTourn && info != null) {
            owner.getLowBits(info.state);
        }
    }
}
