package standin.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.java_websocket.WebSocket;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game server's side services: the chat config (casino.bchat: the cashier's and the real-money
 * chat entries shown) sent as a connection starts, and each player's push id (casino.xid) kept.
 */
public final class Push {
    /** The push id each player name sent last. */
    public static final Map<String, String> xids = new ConcurrentHashMap<>();

    static boolean answer(WebSocket conn, String type, JSONObject in) throws JSONException {
        switch (type) {
            case "casino.+":
                GameServer.send(conn, GameServer.msg("casino", "bchat").put("cashier", new JSONObject().put("visible", 1))
                        .put("realmoney", new JSONObject().put("visible", 1)));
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
