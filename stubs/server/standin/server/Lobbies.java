// Part of the stand-in game server: the lobby lists it answers casino.lbyinfo with
// (shared/PROTOCOL.md "Lobby").
package standin.server;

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

    private Lobbies() {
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
