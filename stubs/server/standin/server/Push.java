// Part of the stand-in game server: chat config, casino stats and push ids (see the class comment).
package standin.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.java_websocket.WebSocket;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game server's side services: the chat config (casino.bchat: the cashier's and the real-money
 * chat entries shown) sent as a connection starts, the casino stats (casino.stat) a second later and every
 * three seconds while it is open, and each player's push id (casino.xid) kept.
 */
public final class Push {
    /** The push id each player name sent last. */
    public static final Map<String, String> xids = new ConcurrentHashMap<>();
    private static final AtomicLong jackpot = new AtomicLong(250000);
    private static final ScheduledExecutorService stats = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "game-server-stats");
        t.setDaemon(true);
        return t;
    });

    static boolean answer(WebSocket conn, String type, JSONObject in) throws JSONException {
        switch (type) {
            case "casino.+":
                GameServer.send(conn, GameServer.msg("casino", "bchat").put("cashier", new JSONObject().put("visible", 1))
                        .put("realmoney", new JSONObject().put("visible", 1)));
                stats.scheduleAtFixedRate(() -> {
                    if (!conn.isOpen()) throw new IllegalStateException("closed");
                    try {
                        GameServer.send(conn, GameServer.msg("casino", "stat").put("players", 1204).put("tables", 161)
                                .put("amount", jackpot.addAndGet(125)));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }, 1, 3, TimeUnit.SECONDS);
                return false;
            case "casino.xid":
                GameServer.Player player = conn.getAttachment();
                xids.put(player != null ? player.name : "", in.optString("str"));
                return true;
            default:
                return false;
        }
    }
}
