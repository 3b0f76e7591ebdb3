// Part of the stand-in game server: one rush pool (the lobby's 7001, NL Hold'em 1/2). A player joins,
// buys in and is seated at a fresh heads-up table with the stand-in opponent; when the hand ends, or
// at once on a fold or quick fold, he is moved to a new table; every third hand brings a Gold Rush
// prize pick first (shared/PROTOCOL.md "Rush pool").
package standin.server;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.java_websocket.WebSocket;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Rush {
    static final int POOL_IX = 7001, FIRST_TABLE = 71000, BB = Tables.BB;
    /** Every third hand in the pool ends with a Gold Rush pick among these prizes (cents). */
    private static final int GOLD_RUSH_HANDS = 3;
    private static final long[] PRIZES = {2 * BB, 5 * BB, 25 * BB};
    private static final Random RANDOM = new Random();
    private static final Map<WebSocket, Entry> ENTRIES = new ConcurrentHashMap<>();
    private static volatile int nextTable = FIRST_TABLE;

    /** A player's place in the pool: his chips off the table and the table he sits at (0 none). */
    private static final class Entry {
        final GameServer.Player player;
        long chips, tableIx;
        int hands;
        boolean picking;
        Dealer dealer;

        Entry(GameServer.Player player) {
            this.player = player;
        }
    }

    private Rush() {
    }

    /** Answers the pool's messages and those of its tables; false when the message is not one of them. */
    static boolean answer(WebSocket conn, String type, JSONObject in) throws JSONException {
        GameServer.Player player = conn.getAttachment();
        long ix = in.optLong("ix");
        boolean ours = type.startsWith("pouch.") ? ix == POOL_IX : type.startsWith("hnd.") && ix >= FIRST_TABLE && ix < nextTable;
        if (player == null || !ours) {
            return false;
        }
        Entry entry = ENTRIES.get(conn);
        switch (type) {
            case "pouch.+":
                GameServer.send(conn, pool("+"));
                GameServer.send(conn, pool("info").put("seats", 6).put("name", "Rush").put("game", "holdem")
                        .put("limit", "NL").put("stakes", "1/2").put("bet", bet()).put("currency", currency())
                        .put("minamount", 40 * BB).put("maxamount", 100 * BB).put("defaultamount", 100 * BB)
                        .put("incamount", BB));
                return true;
            case "pouch.join":
                ENTRIES.putIfAbsent(conn, new Entry(player));
                GameServer.send(conn, pool("join").put("entryIz", player.ix).put("usrIx", player.ix)
                        .put("name", player.name).put("avatar", 0));
                return true;
            case "pouch.buyinfo":
                if (entry != null && in.optLong("entryIz") == player.ix) {
                    GameServer.send(conn, pool("buyinfo").put("entryIz", player.ix).put("balance", 0).put("pending", 0)
                            .put("mb", 40 * BB).put("maxamount", 100 * BB).put("ticketIx", 0));
                }
                return true;
            case "pouch.buyin":
                long amount = in.optLong("amount");
                if (entry == null || !Cashier.move(conn, player.ix, -amount)) {
                    GameServer.send(conn, pool("err").put("err", Tables.ERR_NO_FUNDS).put("d", GameServer.msg("pouch", "buyin")));
                    return true;
                }
                entry.chips += amount;
                GameServer.send(conn, pool("buyin").put("entryIz", player.ix).put("seatIz", Tables.SEAT));
                if (entry.tableIx == 0) {
                    seat(conn, entry);
                }
                return true;
            case "pouch.play":
                GameServer.send(conn, pool("play").put("entryIz", player.ix));
                if (entry != null && entry.tableIx == 0 && entry.chips > 0) {
                    seat(conn, entry);
                }
                return true;
            case "pouch.qfold":
                if (entry != null && entry.dealer != null && in.optLong("tableIx") == entry.tableIx) {
                    GameServer.send(conn, pool("qfold").put("entryIz", player.ix).put("tableIx", entry.tableIx));
                    entry.dealer.sitOut(true);
                    move(conn, entry.tableIx);
                }
                return true;
            case "pouch.cp":
                if (entry != null && entry.picking) {
                    claim(conn, entry);
                }
                return true;
            case "pouch.leave":
                ENTRIES.remove(conn);
                if (entry != null) {
                    if (entry.dealer != null) {
                        entry.dealer.sitOut(true);
                        entry.chips = entry.dealer.stack[Tables.SEAT];
                    }
                    Cashier.move(conn, player.ix, entry.chips);
                }
                GameServer.send(conn, pool("leave").put("entryIz", player.ix).put("reason", 0));
                return true;
            case "pouch.-":
                return true;
            case "hnd.+":
                if (entry != null && ix == entry.tableIx && entry.dealer == null) {
                    open(conn, entry);
                }
                return true;
            case "hnd.bet":
            case "hnd.fold":
                if (entry != null && entry.dealer != null && ix == entry.tableIx) {
                    entry.dealer.clientActs(type.equals("hnd.fold"), in.optInt("iz"), in.optLong("amount"));
                }
                return true;
            case "hnd.time":
                if (entry != null && entry.dealer != null && ix == entry.tableIx) entry.dealer.timeBank();
                return true;
            default:
                return true;
        }
    }

    /** Seats the entry at a new table; the client joins it with hnd.+. */
    private static synchronized void seat(WebSocket conn, Entry entry) throws JSONException {
        entry.tableIx = nextTable++;
        entry.dealer = null;
        GameServer.send(conn, pool("seat").put("entryIz", entry.player.ix).put("tableIx", entry.tableIx)
                .put("seatIz", Tables.SEAT).put("balance", entry.chips).put("bs", Dealer.money(entry.chips))
                .put("usrIx", entry.player.ix).put("name", entry.player.name).put("avatar", 0));
    }

    /** The hand at tableIx is over for the entry: on to a new table, or out of the tables when busted. */
    private static synchronized void move(WebSocket conn, long tableIx) {
        Entry entry = ENTRIES.get(conn);
        if (entry == null || entry.tableIx != tableIx || entry.dealer == null || !conn.isOpen()) {
            return;
        }
        entry.chips = entry.dealer.stack[Tables.SEAT];
        try {
            if (entry.chips > 0 && ++entry.hands % GOLD_RUSH_HANDS == 0) {
                entry.picking = true;
                GameServer.send(conn, pool("spb").put("entryIz", entry.player.ix).put("iz", entry.hands / GOLD_RUSH_HANDS));
            } else if (entry.chips > 0) {
                seat(conn, entry);
            } else {
                entry.tableIx = 0;
                entry.dealer = null;
                GameServer.send(conn, pool("seat").put("entryIz", entry.player.ix).put("tableIx", 0)
                        .put("seatIz", Tables.SEAT).put("bust", true).put("balance", 0).put("bs", Dealer.money(0)));
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * The Gold Rush pick: one of three prize boxes, the won one paid into the entry's chips; the
     * player sees it announced on his table and is then moved on.
     */
    private static synchronized void claim(WebSocket conn, Entry entry) throws JSONException {
        JSONArray prizes = new JSONArray();
        for (int iz = 0; iz < PRIZES.length; iz++) {
            prizes.put(new JSONObject().put("iz", iz).put("amount", Dealer.money(PRIZES[iz])).put("type", 1)
                    .put("currency", "play").put("a", 0));
        }
        int won = RANDOM.nextInt(PRIZES.length);
        entry.picking = false;
        entry.chips += PRIZES[won];
        GameServer.send(conn, pool("cp").put("entryIz", entry.player.ix).put("iz", won).put("objectIx", POOL_IX)
                .put("d", prizes));
        GameServer.send(conn, pool("seat").put("entryIz", entry.player.ix).put("tableIx", entry.tableIx)
                .put("seatIz", Tables.SEAT).put("balance", entry.chips).put("bs", Dealer.money(entry.chips))
                .put("usrIx", entry.player.ix).put("name", entry.player.name).put("avatar", 0));
        seat(conn, entry);
    }

    private static void open(WebSocket conn, Entry entry) throws JSONException {
        long tableIx = entry.tableIx;
        entry.dealer = new Dealer(conn, entry.chips, tableIx, () -> move(conn, tableIx));
        GameServer.send(conn, table(tableIx, "hnd", "info").put("seats", 6).put("game", "holdem").put("limit", "NL")
                .put("stakes", "1/2").put("bet", bet()).put("currency", currency()).put("minamount", 40 * BB)
                .put("maxamount", 100 * BB).put("defaultamount", 100 * BB).put("incamount", BB).put("seatIz", -1));
        GameServer.send(conn, table(tableIx, "hnd", "+").put("pix", entry.player.ix));
        GameServer.send(conn, table(tableIx, "tbl", "game").put("game", "holdem").put("limit", "NL")
                .put("stakes", "1/2").put("bet", bet()));
        JSONObject me = new JSONObject().put("seatIz", Tables.SEAT).put("usrIx", entry.player.ix)
                .put("name", entry.player.name).put("avatar", 0).put("ps", 4).put("bs", Dealer.money(entry.chips))
                .put("entryIz", entry.player.ix).put("f", 0);
        JSONObject opponent = new JSONObject().put("seatIz", Tables.OPPONENT_SEAT).put("usrIx", 1).put("name", "Dealer")
                .put("avatar", 1).put("ps", 4).put("bs", Dealer.money(100L * BB)).put("entryIz", 1).put("f", 0);
        GameServer.send(conn, table(tableIx, "hnd", "seat").put("d", new JSONArray().put(me).put(opponent)));
        entry.dealer.next(1500);
    }

    private static JSONObject bet() throws JSONException {
        return new JSONObject().put("ante", 0).put("bb", BB).put("sb", BB / 2).put("bbet", BB).put("sbet", BB / 2);
    }

    private static JSONObject currency() throws JSONException {
        return new JSONObject().put("exp", 2).put("symbol", "").put("type", 0);
    }

    private static JSONObject pool(String typ) throws JSONException {
        return GameServer.msg("pouch", typ).put("ix", POOL_IX);
    }

    private static JSONObject table(long ix, String cls, String typ) throws JSONException {
        return GameServer.msg(cls, typ).put("ix", ix);
    }
}
