package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ie.beldalix.App;
import ie.beldalix.Network.Event.NetEventCasinoLobbyInfo;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RingLobbyTest {
    @Test
    public void ringLobbyListsTheStandInsStakes() throws Exception {
        GameServer server = GameServer.start(0);
        try {
            assertTrue(App.getInstance().connectToHost(null, "localhost", server.getPort()));
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                    && !CasinoModel.getInstance().getLobbyLists().keySet().containsAll(
                            Arrays.asList(RingLobbyFragment.playGameNames)); Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            RingLobbyFragment lobby = new LobbyRingComFragment();
            // As RingLobbyFragment.RingLobbyLoader fills the fragment's registry.
            new CasinoLobbyLoader(null, lobby.gameCache, GameType.Currency2.kCurrency_Play) {
                @Override
                protected ListConstants.NetEventBase buildGame(NetEventCasinoLobbyInfo info,
                        j5CurrencyInfo currencyInfo, JSONObject entry, int index) {
                    try {
                        return new RingLobbyFragment.RingTableInfo(info, entry);
                    } catch (JSONException e) {
                        return null;
                    }
                }

                @Override
                protected String[] getGameIds(GameType.Currency2 currency) {
                    return RingLobbyFragment.playGameNames;
                }

                @Override
                protected void onLoaded() {
                }
            }.refresh();
            assertEquals(new HashSet<>(lobby.getExtraItems()), lobby.gameCache.byName.keySet());
            List<String> stakes = new ArrayList<>();
            for (Object table : (Iterable<?>) lobby.gameCache.byName.get("NL Hold'em 6")) {
                stakes.add(((RingLobbyFragment.RingTableInfo) table).getName());
            }
            assertEquals(Arrays.asList("1/2", "5/10", "25/50"), stakes);
        } finally {
            NetworkConnector.getInstance().disconnect();
            server.stop();
        }
    }
}
