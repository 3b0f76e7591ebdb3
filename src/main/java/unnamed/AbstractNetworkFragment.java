/*
 * Binds a gallery lobby page to the registry and logo map its subclass supplies once the activity
 * exists, then keeps it tied to two singletons while shown. isVisible2 adds this page as a
 * listener to PlayerModel and NetworkConnector before reloading through navigateBack, and isReady
 * removes both registrations. Calls must come in pairs, or the singletons keep a reference to a
 * hidden page. onRefresh only forwards to the showGameInfo hook, and server events are ignored
 * here.
 */
package unnamed;

import android.os.Bundle;

import ie.beldalix.Models.PlayerModel;

import java.util.Map;

/**
 * A gallery lobby page fed by the lobby lists the server sends for its product.
 */
public abstract class AbstractNetworkFragment extends GalleryLobbyFragment implements Notifier.Listener {
    /** The registry the galleries show; null when the page fills its adapters itself. */
    protected abstract LobbyData.EventRegistry getListener();

    /** Game key -> logo drawable for the game gallery. */
    protected abstract Map saveSelection();

    /** Reloads the page's entries from the casino's lobby lists. */
    protected abstract void navigateBack();

    protected void showGameInfo() {
    }

    protected void onSessionError() {
    }

    @Override
    protected void onRefresh() {
        showGameInfo();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super.onActivityCreated, so binding happens with the activity in place.
        bindData(getListener(), saveSelection());
    }

    /** Reloads the lobby when shown and hears the player's and the network's events meanwhile. */
    @Override
    public boolean isVisible2() {
        PlayerModel.getInstance().addListener(this);
        NetworkConnector.getInstance().addListener(this);
        navigateBack();
        return super.isVisible2();
    }

    @Override
    public boolean isReady() {
        PlayerModel.getInstance().removeListener(this);
        NetworkConnector.getInstance().removeListener(this);
        return super.isReady();
    }

    @Override
    public void onServerEvent(Notifier source, EventResult.ModelEventArgs args) {
    }
}
