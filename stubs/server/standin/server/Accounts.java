// Stand-in for the game server's account entry: guest ids, guest upgrade, email validation, terms
// and migration, answered in shared/PROTOCOL.md's shapes. Its own players: termsuser/terms123 must
// accept the terms, mailuser/mail123 has an unvalidated email (code 123456); guests (player.info
// without no_casino) and the accounts they are upgraded to join.
package standin.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.java_websocket.WebSocket;
import org.json.JSONException;
import org.json.JSONObject;

final class Accounts {
    static final String CODE = "123456";
    private static final int ERR_CODE = 4350;
    private static final Map<String, JSONObject> infos = new ConcurrentHashMap<>();
    private static final Map<String, GameServer.Player> players = new ConcurrentHashMap<>();
    private static int nextGuest = 4711, nextIx = 5000;

    static {
        try {
            add("termsuser", "terms123", new JSONObject().put("aopix", 8).put("no_casino", true));
            add("mailuser", "mail123", new JSONObject().put("no_casino", true).put("email", new JSONObject()
                    .put("address", "mail@example.com").put("validated", false).put("allowverify", 0)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int add(String name, String pass, JSONObject info) {
        GameServer.Player player = new GameServer.Player(nextIx++, name, pass, false, null);
        players.put(name.toLowerCase(), player);
        infos.put(name.toLowerCase(), info);
        return player.ix;
    }

    static boolean answer(Map<String, GameServer.Player> known, WebSocket conn, String type, JSONObject in)
            throws JSONException {
        GameServer.Player player = conn.getAttachment();
        switch (type) {
            case "player.login": {
                GameServer.Player own = players.get(in.optString("name").toLowerCase());
                if (own == null) {
                    return false;
                }
                if (!own.pass.equals(in.optString("pass"))) {
                    GameServer.send(conn, GameServer.error("login", GameServer.ERR_WRONG_PASSWORD));
                    return true;
                }
                conn.setAttachment(own);
                GameServer.send(conn, GameServer.msg("player", "login").put("ix", own.ix));
                GameServer.send(conn, new JSONObject(infos.get(own.name.toLowerCase()).toString())
                        .put("cls", "player").put("typ", "info").put("ix", own.ix).put("usrId", own.name));
                return true;
            }
            case "player.rgid":
                GameServer.send(conn, GameServer.msg("player", "rgid").put("usrId", "guest" + nextGuest++));
                return true;
            case "player.create":
                if (in.optInt("mode") != 3) {
                    return false;
                }
                GameServer.send(conn, GameServer.msg("player", "create").put("ix", add(in.optString("name"),
                        in.optString("pass"), new JSONObject().put("email", new JSONObject().put("allowverify", 0)))));
                return true;
            case "player.upgrade": {
                String name = in.optString("name");
                if (name.isEmpty() || players.containsKey(name.toLowerCase()) || known.containsKey(name.toLowerCase())) {
                    GameServer.send(conn, GameServer.error("upgrade", GameServer.ERR_NAME_TAKEN));
                } else {
                    add(name, in.optString("newpass"), new JSONObject().put("no_casino", true).put("email", new JSONObject()
                            .put("address", in.optString("email")).put("validated", true)));
                    GameServer.send(conn, GameServer.msg("player", "upgrade"));
                }
                return true;
            }
            case "player.requestemailvalidation":
                GameServer.send(conn, GameServer.msg("player", "requestemailvalidation"));
                return true;
            case "player.verifyemail":
                if (!CODE.equals(in.optString("code"))) {
                    GameServer.send(conn, GameServer.error("verifyemail", ERR_CODE));
                    return true;
                }
                if (player != null && infos.containsKey(player.name.toLowerCase())) {
                    infos.get(player.name.toLowerCase()).getJSONObject("email").put("validated", true);
                }
                GameServer.send(conn, GameServer.msg("player", "verifyemail"));
                return true;
            case "player.acceptterms":
                if (player != null && infos.containsKey(player.name.toLowerCase())) {
                    infos.get(player.name.toLowerCase()).remove("aopix");
                }
                GameServer.send(conn, GameServer.msg("player", "acceptterms"));
                return true;
            case "player.migrate":
                GameServer.send(conn, GameServer.msg("player", "migrate").put("brand", in.optInt("brand")));
                return true;
            default:
                return false;
        }
    }
}
