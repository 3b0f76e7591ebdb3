// Part of the stand-in game server: the account settings answers (see the class comment).
package standin.server;

import static standin.server.GameServer.error;
import static standin.server.GameServer.msg;
import static standin.server.GameServer.send;

import org.java_websocket.WebSocket;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in's answers to the player account messages of the settings screens (shared/PROTOCOL.md
 * "Player account messages"): password, email (its validation mail is Accounts' answer), avatar,
 * self-exclusion, session time limit and buy-in preferences of the logged-in player. A wrong
 * password is refused.
 */
final class Settings {
    /** Session limit results the client reads from lmtspending.l0: accepted (shown on the next lmtsrequest), refused. */
    static final int LIMIT_PENDING = 4313, LIMIT_REFUSED = 4100;

    /** Player flag that offers the rate-the-app entry in the lobby's menu (in place of refresh); the stand-in sets it for rater alone. */
    static final long FLAG_RATE_APP = 0x1000000L;

    /** The player's details after a login: name, avatar, play chips, flags and an unvalidated email. */
    static void info(WebSocket conn, GameServer.Player player) throws JSONException {
        send(conn, details(player));
    }

    static JSONObject details(GameServer.Player player) throws JSONException {
        return msg("player", "info").put("ix", player.ix).put("usrId", player.name).put("avatar", 1)
                .put("play", Cashier.play(player.ix)).put("f", "rater".equals(player.name) ? FLAG_RATE_APP : 0L).put("no_casino", true).put("email", new JSONObject().put("address", player.name + "@example.com")
                        .put("validated", false));
    }

    static boolean answer(WebSocket conn, String type, JSONObject in) throws JSONException {
        if (!type.startsWith("player.")) {
            return false;
        }
        GameServer.Player player = conn.getAttachment();
        String typ = type.substring(7);
        boolean wrongPass = player == null || !player.pass.equals(in.optString("pass"));
        switch (typ) {
            case "passwordchange":
                if (wrongPass) {
                    send(conn, error(typ, GameServer.ERR_WRONG_PASSWORD));
                } else {
                    player.pass = in.optString("newpass");
                    send(conn, msg("player", typ));
                }
                return true;
            case "changeemail":
                send(conn, msg("player", "email").put("address", in.optString("email")).put("validated", false));
                return true;
            case "changeavatar":
                send(conn, msg("player", "avatar").put("a", in.optLong("avatar")));
                return true;
            case "selfexclude":
                if (wrongPass) {
                    send(conn, error(typ, GameServer.ERR_WRONG_PASSWORD));
                } else {
                    send(conn, msg("player", typ).put("ix", player.ix).put("play", in.optBoolean("play"))
                            .put("f", in.optInt("kind")).put("ts", System.currentTimeMillis() / 1000));
                }
                return true;
            case "lmtsupdate":
                send(conn, msg("player", "lmtspending").put("l0", wrongPass ? LIMIT_REFUSED : LIMIT_PENDING));
                if (!wrongPass) {
                    send(conn, msg("player", "lmtsrequest"));
                }
                return true;
            case "buyinprefs":
                send(conn, msg("player", typ).put("ix", player == null ? 0 : player.ix).put("f", in.optInt("f"))
                        .put("nl", in.optJSONObject("nl")).put("fl", in.optJSONObject("fl")));
                return true;
            default:
                return false;
        }
    }
}
