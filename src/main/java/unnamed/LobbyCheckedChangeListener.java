/*
 * Recomputes the balance header's text on every check change of the bound button, whichever way it
 * was toggled; neither the button nor the new state is passed on.
 */
package unnamed;

import android.widget.CompoundButton;

import ie.beldalix.Activities.LobbyActivity2;

public final class LobbyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private LobbyActivity2.BalanceHeader owner;

    public LobbyCheckedChangeListener(LobbyActivity2.BalanceHeader balanceHeader) {
        this.owner = balanceHeader;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.owner.updateBalanceText();
    }
}
