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

    static final int SNG_IX = 8001, JACKPOT_IX = 8501;
    private static final JSONObject PLAY = new JSONObject(java.util.Map.of("exp", 0, "symbol", "", "type", "play"));
    /** Tournaments by ix: name, game, limit, buy-in, players, state (2 registering), start in ms from now. */
    private static final Object[][] TOURNAMENTS = {
        {8001, "Hold'em Sit & Go", "Hold'em", "NL", 100, 1, 2, 0},
        {9001, "Daily Freeroll", "Hold'em", "NL", 0, 57, 2, 3600000},
        {9002, "Sunday Omaha", "Omaha Hi", "PL", 500, 12, 2, 7200000},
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
            case "player.ft":
                GameServer.send(conn, GameServer.msg("player", "ft").put("ix", SNG_IX).put("pix", SNG_IX));
                return true;
            case "tourn.+":
            case "tourn.levels":
                tournament(conn, type, in.optLong("ix"));
                return true;
            case "trnlby.+":
                GameServer.send(conn, GameServer.msg("trnlby", "+").put("ix", 1).put("cix", in.optInt("cix")));
                for (Object[] t : TOURNAMENTS) {
                    if ((Integer) t[7] > 0) {
                        GameServer.send(conn, GameServer.msg("trnlby", "open").put("objectIx", t[0]).put("name", t[1])
                                .put("game", t[2]).put("limit", t[3]).put("start", t[7]).put("std", t[7])
                                .put("latereg", false).put("st", t[6]).put("players", t[5]).put("opt", 0)
                                .put("buyin", new JSONObject().put("amount", t[4]).put("curIx", 1).put("bs", String.valueOf(t[4])))
                                .put("payout", payout((Integer) t[4] * (Integer) t[5])));
                    }
                }
                return true;
            case "trnlby.-":
                GameServer.send(conn, GameServer.msg("trnlby", "-").put("ix", 1));
                return true;
            case "casino.register":
                for (Object[] t : TOURNAMENTS) {
                    if ((Integer) t[0] == in.optInt("pix")) {
                        GameServer.send(conn, tournOpen(t));
                    }
                }
                GameServer.send(conn, GameServer.msg("player", "tournenter").put("tournIx", in.optLong("pix"))
                        .put("entryIz", 1).put("cix", in.optLong("cix")).put("st", 2));
                return true;
            case "rshlby.-":
                GameServer.send(conn, GameServer.msg("rshlby", "-").put("ix", in.optInt("ix")));
                return true;
            default:
                return false;
        }
    }

    /** A tournament's subscription, levels or info (tourn.+ answers with all three). */
    private static void tournament(WebSocket conn, String type, long ix) throws JSONException {
        for (Object[] t : TOURNAMENTS) {
            if (((Integer) t[0]).longValue() != ix) {
                continue;
            }
            if (type.equals("tourn.+")) {
                GameServer.send(conn, GameServer.msg("tourn", "+").put("ix", ix));
            }
            GameServer.send(conn, levels().put("cls", "tourn").put("typ", "levels").put("ix", ix));
            JSONObject currency = PLAY;
            GameServer.send(conn, GameServer.msg("tourn", "info").put("ix", ix).put("name", t[1]).put("game", t[2])
                    .put("limit", t[3]).put("buyin", new JSONObject().put("amount", t[4]).put("currency", currency))
                    .put("currency", currency).put("players", t[5]).put("st", t[6]).put("registered", false)
                    .put("payout", payout((Integer) t[4] * (Integer) t[5])).put("opt", 0).put("start", t[7]).put("std", t[7]));
        }
    }

    /**
     * Sent after a login: the player's tickets, the tournament they are in, and balances (points, coins; the play chips are Cashier's);
     * the "welcome" player also gets its player info, which leads to the post-login popup.
     */
    static void loggedIn(WebSocket conn, GameServer.Player player) throws JSONException {
        if ("welcome".equals(player.name)) {
            GameServer.send(conn, GameServer.msg("player", "info").put("ix", player.ix).put("usrId", player.name)
                    .put("email", new JSONObject().put("allowverify", 0)));
        }
        GameServer.send(conn, tickets());
        GameServer.send(conn, tournOpen(TOURNAMENTS[2]));
        GameServer.send(conn, GameServer.msg("player", "balance").put("balance", 120).put("bs", "120").put("currency", "ftp"));
        GameServer.send(conn, GameServer.msg("player", "balance").put("balance", 350000).put("bs", "3.5").put("currency", "ftc"));
    }

    /** player.tournopen: the player is entered in a tournament. */
    private static JSONObject tournOpen(Object[] t) throws JSONException {
        return GameServer.msg("player", "tournopen").put("d", new JSONObject().put("objectIx", t[0]).put("entryIz", 1)
                .put("name", t[1]).put("game", t[2]).put("limit", t[3]).put("st", t[6]).put("players", t[5]));
    }

    /** The player's tickets: a sit-and-go and a ring ticket, a day left. */
    private static JSONObject tickets() throws JSONException {
        JSONArray d = new JSONArray();
        Object[][] tickets = {{6001, "Sit & Go ticket", 3, 100}, {6002, "Ring game ticket", 2, 200}};
        for (Object[] t : tickets) {
            d.put(new JSONObject().put("objectIx", t[0]).put("name", t[1]).put("type", t[2]).put("st", 1)
                    .put("balance", t[3]).put("currency", "play").put("ed", System.currentTimeMillis() / 1000 + 86400));
        }
        return GameServer.msg("player", "tickets").put("d", d);
    }

    /** Five blind levels of five minutes: {d: [{sb, bb, ante, s}]}. */
    static JSONObject levels() throws JSONException {
        JSONArray d = new JSONArray();
        for (int bb = 20, s = 1; s <= 5; bb *= 2, s++) {
            d.put(new JSONObject().put("sb", bb / 2).put("bb", bb).put("ante", 0).put("s", 300));
        }
        return new JSONObject().put("d", d);
    }

    /** Prizes of a pool: 50/30/20 of it, or three fixed prizes in a freeroll. */
    private static JSONObject payout(int pool) throws JSONException {
        int total = Math.max(pool, 1000);
        JSONArray d = new JSONArray();
        for (int share : new int[] {50, 30, 20}) {
            d.put(new JSONObject().put("bs", String.valueOf(total * share / 100)).put("ticketIx", 0));
        }
        return new JSONObject().put("total", String.valueOf(total)).put("max", 3).put("d", d);
    }

    /** Fills a casino.lbyinfo reply with the list the request names, if there is one. */
    static void fill(JSONObject request, JSONObject reply) throws JSONException {
        if ("snglby".equals(request.optString("kind"))) {
            reply.put("name", "Hold'em").put("limit", "NL").put("d", new JSONArray()
                    .put(new JSONObject().put("min", 100)).put(new JSONObject().put("min", 500)).toString());
        }
        if ("jptlby".equals(request.optString("kind"))) {
            JSONArray d = new JSONArray();
            for (int i = 0; i < 2; i++) {
                int buyIn = i == 0 ? 100 : 1000;
                JSONObject info = new JSONObject().put("ix", JACKPOT_IX + i).put("frt", 0).put("levels", levels())
                        .put("buyin", new JSONObject().put("amount", buyIn).put("currency", PLAY))
                        .put("name", "Jackpot Sit & Go").put("game", "holdem").put("limit", "NL").put("st", 2);
                d.put(new JSONObject().put("min", buyIn).put("pix", JACKPOT_IX + i).put("info", info));
            }
            reply.put("name", "Hold'em").put("limit", "NL").put("d", d.toString());
        }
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
