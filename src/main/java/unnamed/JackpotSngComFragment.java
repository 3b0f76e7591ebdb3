/*
 * Jackpot lobby page variant that supplies its layout, title key and priority. It cancels pending
 * reloads when paused, and on a currency change, once ready, writes the new currency into its game
 * type and navigates back.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class JackpotSngComFragment extends JackpotLobbyFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onPause() {
        super.onPause();
        cancelReload();
    }


    @Override
    protected final int getLayoutId() {
        return 2130903227;
    }


    @Override
    public final String getTitle() {
        return "lobby_jackpot_sng_com";
    }


    @Override
    public final int getPriority() {
        return 33536;
    }


    @Override
    public final void onCurrencyChanged(GameType.Currency2 currency) {
        // Currency changes that arrive before isReady() is true are dropped, not queued.
        if (isReady()) {
            getGameType().setCurrency(currency);
            navigateBack();
        }
    }

}
