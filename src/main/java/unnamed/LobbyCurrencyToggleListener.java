/*
 * Switches the balance header between currencies from a toggle: checked selects real, unchecked
 * selects play, then the header's controller, when set, switches to the tab for the header's
 * currency.
 */
package unnamed;

import android.widget.CompoundButton;

import ie.beldalix.Activities.LobbyActivity2;

public final class LobbyCurrencyToggleListener implements CompoundButton.OnCheckedChangeListener {
    private LobbyActivity2.BalanceHeader owner;

    public LobbyCurrencyToggleListener(LobbyActivity2.BalanceHeader balanceHeader) {
        this.owner = balanceHeader;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.owner.setCurrency(z ? GameType.Currency2.kCurrency_Real : GameType.Currency2.kCurrency_Play);
        if (this.owner.controller != null) {
            this.owner.controller.setTab(this.owner.currency);
        }
    }
}
