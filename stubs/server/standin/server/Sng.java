// Part of the stand-in game server: the lobby's sit-and-go (Lobbies.SNG_IX) as a heads-up tournament
// against one stand-in opponent; it starts once the client registers: a break at the first table, a
// move to the final table where the blinds rise, hands (Dealer) until a player has no chips left, a
// bounty for knocking the opponent out, and the result (shared/PROTOCOL.md "Rush pool and tournament
// tables").
package standin.server;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Sng {
    /** Stacks of two big blinds: the first all-in that is called decides the tournament. */
    static final int TABLE_IX = 8101, FINAL_TABLE_IX = 8102, ENTRY = 1, OPPONENT_ENTRY = 2, STACK = 2 * Tables.BB;
    /** The break at the first table, and the bounty on the opponent (cents). */
    private static final int BREAK_MS = 5000, BOUNTY = 50;
    /** The registered connections and the dealer of their table once it is joined (null before). */
    private static final Map<WebSocket, Dealer[]> ENTRIES = new ConcurrentHashMap<>();
    /** The connections offered a rematch by the stand-in opponent, until they answer it. */
    private static final Set<WebSocket> REMATCH = ConcurrentHashMap.newKeySet();

    private Sng() {
    }

    /** Answers the sit-and-go's registration, tournament and table messages; false for others. */
    static boolean answer(WebSocket conn, String type, JSONObject in) throws JSONException {
        GameServer.Player player = conn.getAttachment();
        long ix = in.optLong("ix");
        if (type.equals("tourn.rematch") && REMATCH.remove(conn)) {
            rematch(conn, player, in.optBoolean("d"), in.optLong("entryIz"));
            return true;
        }
        if (player == null || (type.startsWith("tourn.") ? ix != Lobbies.SNG_IX : ix != TABLE_IX && ix != FINAL_TABLE_IX)
                || !type.equals("tourn.register") && !ENTRIES.containsKey(conn)) {
            return false;
        }
        Dealer dealer = ENTRIES.containsKey(conn) ? ENTRIES.get(conn)[0] : null;
        switch (type) {
            case "tourn.register":
                register(conn, player);
                return true;
            case "tourn.+":
            case "tourn.levels":
                if (type.equals("tourn.+")) GameServer.send(conn, tourn("+"));
                GameServer.send(conn, Lobbies.levels().put("cls", "tourn").put("typ", "levels").put("ix", ix));
                GameServer.send(conn, info(4));
                return true;
            case "tourn.ready":
                GameServer.send(conn, tourn("ready").put("entryIz", ENTRY).put("ready", 1));
                return true;
            case "tourn.stat":
                JSONObject bet = new JSONObject().put("sb", Tables.BB / 2).put("bb", Tables.BB).put("ante", 0);
                GameServer.send(conn, tourn("stat").put("entryIz", ENTRY).put("pos", 1).put("players", 2)
                        .put("min", Dealer.money(STACK)).put("avg", Dealer.money(STACK)).put("max", Dealer.money(STACK))
                        .put("level", new JSONObject().put("ms", 300000).put("bet", bet))
                        .put("clvl", new JSONObject().put("ms", 300000).put("bet", bet)));
                return true;
            case "hnd.buyinfo":
            case "hnd.-":
                return true;
            case "hnd.+":
                if (dealer == null) open(conn, player, ix);
                return true;
            case "hnd.bet":
            case "hnd.fold":
                if (dealer != null) dealer.clientActs(type.equals("hnd.fold"), in.optInt("iz"), in.optLong("amount"));
                return true;
            case "hnd.time":
                if (dealer != null) dealer.timeBank();
                return true;
            default:
                return false;
        }
    }

    /** Enters the client and, as that fills the sit-and-go, starts it: the client is sent to its table. */
    private static void register(WebSocket conn, GameServer.Player player) throws JSONException {
        ENTRIES.put(conn, new Dealer[1]);
        GameServer.send(conn, GameServer.msg("player", "tournopen").put("d", new JSONObject()
                .put("objectIx", Lobbies.SNG_IX).put("entryIz", ENTRY).put("name", "Hold'em Sit & Go").put("game", "Hold'em")
                .put("limit", "NL").put("st", 4).put("players", 2)));
        GameServer.send(conn, tourn("buyin").put("usrIx", player.ix).put("entryIz", ENTRY).put("players", 2)
                .put("entries", 2));
        GameServer.send(conn, info(4));
        GameServer.send(conn, GameServer.msg("player", "sit").put("ix", Lobbies.SNG_IX).put("pix", Lobbies.SNG_IX)
                .put("tableIx", TABLE_IX).put("entryIz", ENTRY).put("seatIz", Tables.SEAT).put("kind", "tourn"));
    }

    /** The client's answer to the rematch: both agree and a new sit-and-go starts, or the tournament ends. */
    private static void rematch(WebSocket conn, GameServer.Player player, boolean agreed, long entry) throws JSONException {
        if (!agreed) {
            GameServer.send(conn, tourn("state").put("st", 7));
            return;
        }
        GameServer.send(conn, tourn("rematch").put("entryIz", entry).put("d", true));
        GameServer.send(conn, tourn("rematch").put("entryIz", OPPONENT_ENTRY).put("d", true));
        register(conn, player);
    }

    /**
     * Seats the client and the stand-in opponent at a table of the tournament: the first one, at the
     * first level, takes a break and moves them to the final one, where the blinds rise and hands are
     * dealt.
     */
    private static void open(WebSocket conn, GameServer.Player player, long ix) throws JSONException {
        boolean first = ix == TABLE_IX;
        long bb = first ? Tables.BB / 2 : Tables.BB;
        JSONObject bet = new JSONObject().put("ante", 0).put("bb", bb).put("sb", bb / 2).put("bbet", bb).put("sbet", bb / 2);
        String stakes = first ? "0.50/1" : "1/2";
        GameServer.send(conn, table(ix, "hnd", "info").put("seats", 6).put("game", "holdem").put("limit", "NL")
                .put("stakes", stakes).put("bet", bet)
                .put("currency", new JSONObject().put("exp", 2).put("symbol", "").put("type", 0))
                .put("seatIz", Tables.SEAT + 1));
        GameServer.send(conn, table(ix, "hnd", "+").put("pix", player.ix));
        GameServer.send(conn, table(ix, "tbl", "open").put("handIx", 1).put("handIz", 0));
        GameServer.send(conn, table(ix, "tbl", "game").put("game", "holdem").put("limit", "NL").put("stakes", stakes)
                .put("bet", bet));
        JSONArray seats = new JSONArray()
                .put(new JSONObject().put("seatIz", Tables.SEAT).put("usrIx", player.ix).put("name", player.name)
                        .put("avatar", 0).put("ps", 4).put("bs", Dealer.money(STACK)).put("entryIz", ENTRY).put("f", 0))
                .put(new JSONObject().put("seatIz", Tables.OPPONENT_SEAT).put("usrIx", 1).put("name", "Dealer")
                        .put("avatar", 1).put("ps", 4).put("bs", Dealer.money(STACK)).put("entryIz", OPPONENT_ENTRY)
                        .put("f", 0));
        GameServer.send(conn, table(ix, "hnd", "seat").put("d", seats));
        if (first) {
            GameServer.send(conn, tourn("break").put("mode", 1).put("ms", BREAK_MS));
            CompletableFuture.runAsync(() -> {
                try {
                    GameServer.send(conn, tourn("break").put("mode", 2));
                    GameServer.send(conn, tourn("move").put("tableIx", FINAL_TABLE_IX).put("entryIz", ENTRY));
                } catch (JSONException ignored) {
                }
            }, CompletableFuture.delayedExecutor(BREAK_MS, TimeUnit.MILLISECONDS));
            return;
        }
        GameServer.send(conn, tourn("finaltable"));
        GameServer.send(conn, tourn("level").put("iz", 2).put("stakes", stakes).put("limit", "NL").put("game", "holdem")
                .put("bet", bet));
        Dealer dealer = new Dealer(conn, STACK);
        dealer.stack[Tables.OPPONENT_SEAT] = STACK;
        dealer.tableIx = ix;
        dealer.busted = seat -> finish(conn, player, seat == Tables.SEAT);
        ENTRIES.get(conn)[0] = dealer;
        dealer.next(2000);
    }

    /** The result: the loser's elimination (the client's second place, or its win) with the opponent's rematch offer. */
    private static void finish(WebSocket conn, GameServer.Player player, boolean lost) {
        try {
            ENTRIES.remove(conn);
            if (!lost) {
                GameServer.send(conn, tourn("bounty").put("entryIz", ENTRY).put("name", "Dealer").put("bs", Dealer.money(BOUNTY)));
                GameServer.send(conn, tourn("eliminate").put("usrIx", 1).put("name", "Dealer").put("entryIz", OPPONENT_ENTRY)
                        .put("pos", 1).put("kind", 4));
            }
            GameServer.send(conn, tourn("eliminate").put("usrIx", player.ix).put("name", player.name).put("entryIz", ENTRY)
                    .put("pos", lost ? 1 : 0).put("kind", lost ? 4 : 0).put("bs", lost ? "" : Dealer.money(2 * STACK))
                    .put("rematch", new JSONObject().put("usrIx", 1).put("name", "Dealer").put("entryIz", OPPONENT_ENTRY)
                            .put("avatar", 1).put("ms", 20000)));
            REMATCH.add(conn);
        } catch (JSONException ignored) {
        }
    }

    private static JSONObject info(int state) throws JSONException {
        JSONObject play = new JSONObject().put("exp", 0).put("symbol", "").put("type", "play");
        return tourn("info").put("name", "Hold'em Sit & Go").put("game", "Hold'em").put("limit", "NL").put("stakes", "1/2")
                .put("seats", 6).put("playersmax", 2).put("players", 2).put("entries", 2).put("st", state)
                .put("registered", true).put("buyin", new JSONObject().put("amount", 100).put("currency", play))
                .put("currency", play).put("opt", 0).put("payout", new JSONObject().put("total", "200").put("max", 1)
                        .put("d", new JSONArray().put(new JSONObject().put("bs", "200").put("ticketIx", 0))));
    }

    private static JSONObject tourn(String typ) throws JSONException {
        return GameServer.msg("tourn", typ).put("ix", Lobbies.SNG_IX);
    }

    private static JSONObject table(long ix, String cls, String typ) throws JSONException {
        return GameServer.msg(cls, typ).put("ix", ix);
    }
}
