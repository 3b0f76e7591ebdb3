/*
 * Connects App to a local GameServer and waits until CasinoModel has lobby lists for every
 * RingLobbyFragment game name. It then opens the lobby activity, switches to the second tab and
 * checks the ring games gallery and the stakes gallery with its selection. run idles the main
 * looper in 20 ms steps, so server messages posted there are handled while the test waits.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import ie.beldalix.Activities.LobbyActivity2;
import ie.beldalix.App;
import ie.beldalix.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RingLobbyTest {
    private static void run(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void ringTabListsTheStandInsStakes() throws Exception {
        GameServer server = GameServer.start(0);
        try {
            assertTrue(App.getInstance().connectToHost(null, "localhost", server.getPort()));
            // Loops until all names are present or 10 s pass; on timeout the lobby opens without
            // them and the counts below fail.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                    && !CasinoModel.getInstance().getLobbyLists().keySet().containsAll(
                            Arrays.asList(RingLobbyFragment.playGameNames)); ) {
                run(20);
            }
            // Building the lobby only after the lists arrive means it starts with them already in
            // CasinoModel.
            Activity lobby = Robolectric.buildActivity(LobbyActivity2.class).setup().get();
            run(500);
            RadioGroup tabs = lobby.findViewById(R.id.lobby_tab_group);
            tabs.getChildAt(1).performClick();
            run(1000);
            assertEquals("Ring games", ((TextView) tabs.getChildAt(1)).getText().toString());
            assertEquals(5, ((AdapterView<?>) lobby.findViewById(R.id.gallery_games)).getCount());
            AdapterView<?> stakes = lobby.findViewById(R.id.gallery_stakes);
            assertEquals(3, stakes.getCount());
            assertEquals("1/2", ((TextView) stakes.getSelectedView()).getText().toString());
        } finally {
            NetworkConnector.getInstance().disconnect();
            server.stop();
        }
    }
}
