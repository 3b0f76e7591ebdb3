// Part of the stand-in game server: account recovery and the server's own prompts
// (shared/PROTOCOL.md "Start and login"): the forced password reset of resetuser/reset123,
// forgotten password and player id, the PIN step's unregister-all, and the seeded idleuser/idle123
// (a relogin countdown after login), newsuser/news123 (a server message after login) and
// blocked/blocked123 (its details then say the account is blocked: prompt type 2, logged out).
package standin.server;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.json.JSONException;
import org.json.JSONObject;

final class Recovery {
    static final int ERR_RESET = 4103, RELOGIN_MS = 30000;
    static final String MESSAGE = "<html><head></head><body>Welcome to the stand-in's tables.</body></html>";
    /** Players who must choose a new password at their next login. */
    static final Set<String> mustReset = ConcurrentHashMap.newKeySet();
    private static final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in prompts");
        t.setDaemon(true);
        return t;
    });

    static {
        mustReset.add("resetuser");
    }

    private Recovery() {
    }

    /** Answers the recovery messages; false when the message is not one of them. */
    static boolean answer(Map<String, GameServer.Player> players, WebSocket conn, String type, JSONObject in)
            throws JSONException {
        String name = in.optString("name").toLowerCase();
        GameServer.Player player = players.get(name);
        switch (type) {
            case "player.login":
                if (player == null || !mustReset.contains(name) || !player.pass.equals(in.optString("pass"))) {
                    return false;
                }
                GameServer.send(conn, GameServer.error("login", ERR_RESET));
                return true;
            case "player.passwordreset":
                if (player == null || !mustReset.contains(name) || !player.pass.equals(in.optString("auth"))) {
                    GameServer.send(conn, GameServer.error("passwordreset", GameServer.ERR_WRONG_PASSWORD));
                } else {
                    player.pass = in.optString("pass");
                    mustReset.remove(name);
                    GameServer.send(conn, GameServer.msg("player", "passwordreset"));
                }
                return true;
            case "player.passwordrequest":
                GameServer.send(conn, player == null ? GameServer.error("passwordrequest", GameServer.ERR_UNKNOWN_PLAYER)
                        : GameServer.msg("player", "passwordrequest"));
                return true;
            case "player.playeridrequest":
                GameServer.send(conn, GameServer.msg("player", "playeridrequest"));
                return true;
            case "player.unregall":
                GameServer.send(conn, player == null || !player.pass.equals(in.optString("pass"))
                        ? GameServer.error("unregall", GameServer.ERR_WRONG_PASSWORD) : GameServer.msg("player", "unregall"));
                return true;
            default:
                return false;
        }
    }

    /** After a login: idleuser gets a relogin countdown, newsuser a server message, blocked its blocked details, once the lobby shows. */
    static void loggedIn(WebSocket conn, GameServer.Player player) throws JSONException {
        JSONObject prompt;
        if ("idleuser".equals(player.name)) {
            prompt = GameServer.msg("player", "relogin").put("ix", player.ix).put("time", RELOGIN_MS);
        } else if ("newsuser".equals(player.name)) {
            prompt = GameServer.msg("casino", "msg").put("type", 0).put("table", 0).put("d", MESSAGE);
        } else if ("blocked".equals(player.name)) {
            prompt = Settings.details(player);
            prompt.getJSONObject("email").put("allowverify", 2);
        } else {
            return;
        }
        later.schedule(() -> {
            if (conn.isOpen()) {
                GameServer.send(conn, prompt);
            }
        }, 6, TimeUnit.SECONDS);
    }
}
