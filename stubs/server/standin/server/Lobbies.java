// Part of the stand-in game server: the lobby lists it answers casino.lbyinfo with
// (shared/PROTOCOL.md "Lobby").
package standin.server;

import org.java_websocket.WebSocket;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Lobbies {
    /** Ring lists by "game seats": name, limit, seats of the rows (row key "limit name seats"). */
    private static final String[][] RING = {
        {"holdem 6", "Hold'em", "NL", "6"},
        {"holdem 9", "Hold'em", "NL", "9"},
        {"omahahi 6", "Omaha Hi", "PL", "6"},
        {"omaha6hi 6", "6O", "PL", "5"},
        {"omahahilo 9", "Omaha H/L", "NL", "9"},
    };
    /** Ring stakes: text, big blind. */
    private static final Object[][] STAKES = {{"1/2", 2}, {"5/10", 10}, {"25/50", 50}};

    /** Rush pools: objectIx, limit, game, stakes, players. */
    private static final Object[][] RUSH = {
        {7001, "NL", "Hold'em", "1/2", 24}, {7002, "NL", "Hold'em", "5/10", 12}, {7003, "PL", "Omaha Hi", "1/2", 8},
    };

    private Lobbies() {
    }

    /** Answers the lobby subscriptions and requests; false when the message is not one of them. */
    static boolean answer(WebSocket conn, String type, JSONObject in) throws JSONException {
        switch (type) {
            case "rshlby.+":
                GameServer.send(conn, GameServer.msg("rshlby", "+").put("pix", in.optInt("cix")).put("ix", 1)
                        .put("objectIx", 1).put("cix", in.optInt("cix")));
                for (Object[] pool : RUSH) {
                    GameServer.send(conn, GameServer.msg("rshlby", "open").put("objectIx", pool[0])
                            .put("limit", pool[1]).put("game", pool[2]).put("stakes", pool[3])
                            .put("entries", pool[4]).put("seats", 6).put("avhands", 120)
                            .put("avpot", new JSONObject().put("str", "12")).put("smallstakes", pool[0]).put("sf", 0));
                }
                GameServer.send(conn, GameServer.msg("rshlby", "entry").put("objectIx", RUSH[0][0]).put("entries", 25));
                return true;
            case "rshlby.-":
                GameServer.send(conn, GameServer.msg("rshlby", "-").put("ix", in.optInt("ix")));
                return true;
            default:
                return false;
        }
    }

    /** Fills a casino.lbyinfo reply with the list the request names, if there is one. */
    static void fill(JSONObject request, JSONObject reply) throws JSONException {
        if (!"rnglby".equals(request.optString("kind"))) {
            return;
        }
        String list = request.optString("game") + " " + request.optInt("seats");
        for (String[] ring : RING) {
            if (ring[0].equals(list)) {
                JSONArray d = new JSONArray();
                for (int i = 0; i < STAKES.length; i++) {
                    int bb = (Integer) STAKES[i][1];
                    d.put(new JSONObject().put("betIx", i).put("stakes", STAKES[i][0])
                            .put("min", 40 * bb).put("max", 100 * bb));
                }
                reply.put("name", ring[1]).put("limit", ring[2]).put("seats", Integer.parseInt(ring[3]))
                        .put("d", d.toString());
            }
        }
    }
}
