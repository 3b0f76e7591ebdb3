package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class SocketConnectionTest {
    private final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();

    private String next() throws Exception {
        String text = received.poll(10, TimeUnit.SECONDS);
        return text == null || text.startsWith("(") ? text : new JSONObject(text).optString("cls") + "."
                + new JSONObject(text).optString("typ") + " " + new JSONObject(text).optInt("err");
    }

    @Test
    public void logsInOverTlsTrustedThroughTheTrustStore() throws Exception {
        GameServer server = GameServer.start(0);
        SocketConnection socket = new SocketConnection(new URI("wss://localhost:" + server.getPort()), "j5" + "7b7d" + "m",
                new SocketListener() {
                    public void onOpen() { received.add("(open)"); }
                    public void onMessage(SocketFrame frame) { received.add(frame.getText()); }
                    public void onClose() { received.add("(close)"); }
                });
        try {
            assertTrue(socket.connectBlocking());
            assertEquals("(open)", next());
            assertTrue(socket.connected);
            socket.send("{\"cls\":\"casino\",\"typ\":\"+\",\"md5\":\"\"}");
            assertEquals("casino.+ 0", next());
            assertEquals("casino.operator 0", next());
            socket.send("{\"cls\":\"player\",\"typ\":\"login\",\"name\":\"demo\",\"pass\":\"demo123\",\"mode\":3}");
            assertEquals("player.login 0", next());
            socket.send("{\"cls\":\"player\",\"typ\":\"login\",\"name\":\"demo\",\"pass\":\"wrong\",\"mode\":3}");
            assertEquals("player.err " + GameServer.ERR_WRONG_PASSWORD, next());
            socket.closeBlocking();
            assertEquals("(close)", next());
        } finally {
            server.stop();
        }
    }
}
