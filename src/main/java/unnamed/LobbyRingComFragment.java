/*
 * Sets up the com-variant ring-game lobby: its layout, lobby name and priority, plus how the
 * refresh button, pausing and currency changes behave.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LobbyRingComFragment extends RingLobbyFragment
{

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        View superView = super.onCreateView(layoutInflater, viewGroup, bundle);
        return superView;
    }

    @Override
    protected final int getLayoutId()
    {
        return 2130903226;
    }

    @Override
    public final String getLobbyName()
    {
        return "lobby_ring_com";
    }

    @Override
    public final int getPriority()
    {
        return 33024;
    }

    @Override
    protected final void onEnabledChanged(boolean enableChange)
    {
        // The refresh button follows the lobby's enabled state.
        refreshButton.setEnabled(enableChange);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Cancels any pending reload once the lobby leaves the foreground.
        cancelReload();
    }

    @Override
    public final void onCurrencyChanged(GameType.Currency2 currency)
    {
        // Currency changes are ignored until the galleries are ready; after that the game type
        // takes the new currency and the lobby navigates back.
        if (areGalleriesReady())
        {
            getGameType().setCurrency(currency);
            navigateBack();
        }
    }
}
