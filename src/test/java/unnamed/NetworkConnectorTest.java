/*
 * Starts a local GameServer, connects App to it and watches the NetworkConnector's events: the
 * network opening, the casino operator message, a login and a refused login. A listener on the
 * connector fills events, and await drains it. await removes each matched event so that event
 * cannot answer a later wait. A second test connects under a Persian locale.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ie.beldalix.App;
import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.Network.Event.NetEvent.EventType;
import ie.beldalix.Network.Event.NetEventGenericError;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectorTest {
    /**
     * Copy-on-write lets the listener add events while await iterates and removes without a
     * ConcurrentModificationException.
     */
    private final List<NetEvent> events = new CopyOnWriteArrayList<>();

    private NetEvent await(EventType type) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Idling the main looper each round delivers events posted to it before the list is
            // scanned.
            shadowOf(Looper.getMainLooper()).idle();
            for (NetEvent event : events) {
                if (event.getEventType() == type) {
                    events.remove(event);
                    return event;
                }
            }
        }
        // The message lists the events still unmatched after 10 s.
        throw new AssertionError("no " + type + " in " + events);
    }

    @Test
    public void connectsReadsTheOperatorAndLogsIn() throws Exception {
        // Port 0 lets the server take any free port, which is read back through getPort.
        GameServer server = GameServer.start(0);
        NetworkConnector connector = NetworkConnector.getInstance();
        connector.addListener((source, args) -> events.add((NetEvent) args));
        try {
            assertTrue(App.getInstance().connectToHost(null, "localhost", server.getPort()));
            await(EventType.kEvent_Network_Open);
            assertTrue(connector.isConnected());
            await(EventType.kEvent_Casino_Operator);
            assertEquals(3848L, CasinoModel.getInstance().operatorVersion);
            assertTrue(NetworkConnector.sendEvent(new LobbyRequest(true, "demo", "demo123")));
            await(EventType.kEvent_Player_Login);
            assertTrue(NetworkConnector.sendEvent(new LobbyRequest(true, "demo", "wrong")));
            assertEquals(GameServer.ERR_WRONG_PASSWORD,
                    ((NetEventGenericError) await(EventType.kEvent_Player_Error)).getErrorCode());
        } finally {
            connector.disconnect();
            server.stop();
        }
    }

    /** A device whose locale writes other digits still connects: the port is written in ASCII digits. */
    @Test
    public void connectsUnderALocaleWithOtherDigits() throws Exception {
        GameServer server = GameServer.start(0);
        NetworkConnector.getInstance().addListener((source, args) -> events.add((NetEvent) args));
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("fa"));
        try {
            assertTrue(App.getInstance().connectToHost(null, "localhost", server.getPort()));
            await(EventType.kEvent_Network_Open);
        } finally {
            // The default locale is JVM-wide, so it is restored before disconnecting.
            Locale.setDefault(locale);
            NetworkConnector.getInstance().disconnect();
            server.stop();
        }
    }
}
