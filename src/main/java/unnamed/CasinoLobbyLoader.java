/*
 * Subclasses name the lobby list keys for a currency and turn each data item into a registry
 * entry. refresh clears the registry, rebuilds it from CasinoModel's lobby lists and then calls
 * onLoaded, all on the calling thread. buildGame receives the real-money currency info for
 * kCurrency_Real and the play-money info for any other kind.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEventCasinoLobbyInfo;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills a lobby registry from the casino's lobby lists (the casino.lbyinfo replies) of one
 * currency, showing the action bar's progress until the page takes the result in onLoaded.
 */
abstract class CasinoLobbyLoader {
    private final ActionBarController controller;
    private final ListConstants.EventRegistry registry;
    protected final GameType.Currency2 currencyKind;

    protected CasinoLobbyLoader(ActionBarController controller, ListConstants.EventRegistry registry, GameType.Currency2 currencyKind) {
        this.controller = controller;
        this.registry = registry;
        this.currencyKind = currencyKind;
    }

    /** One registry entry from one item of a lobby list's data; null skips it. */
    protected abstract ListConstants.NetEventBase buildGame(NetEventCasinoLobbyInfo info, j5CurrencyInfo currencyInfo, JSONObject entry, int index);

    /** The lobby list keys of the currency. */
    protected abstract String[] getGameIds(GameType.Currency2 currency);

    protected abstract void onLoaded();

    /**
     * Marked final so that every subclass keeps this order: controller update, then clear and
     * fill, then onLoaded, which sees the full registry. A null controller skips the first step.
     */
    public final void refresh() {
        if (controller != null)
            controller.setHomeEnabled(true);
        loadLobbies();
        onLoaded();
    }

    protected void loadLobbies() {
        // Clearing first means no entries from an earlier refresh or another currency remain. A
        // key with no list in the map adds nothing.
        registry.clear();
        j5CurrencyInfo currencyInfo = CasinoModel.getInstance().getCurrencyInfo(GameType.Currency2.kCurrency_Real == currencyKind ? CurrencyType.kCurrencyType_Real : CurrencyType.kCurrencyType_Play);
        Map lists = CasinoModel.getInstance().getLobbyLists();
        for (String id : getGameIds(currencyKind)) {
            List infos = (List) lists.get(id);
            if (infos == null)
                continue;
            for (Object item : infos) {
                NetEventCasinoLobbyInfo info = (NetEventCasinoLobbyInfo) item;
                JSONArray data = info.getDataArray();
                // The item index is passed on so that buildGame can tell apart the entries of one
                // lobby info. A null data array adds nothing.
                for (int i = 0; data != null && i < data.length(); i++) {
                    try {
                        // Only the failing item is lost; the rest of this list and the other keys'
                        // lists still load.
                        registry.register(buildGame(info, currencyInfo, data.getJSONObject(i), i));
                    } catch (JSONException e) {
                        // A malformed item is skipped.
                    }
                }
            }
        }
    }
}
