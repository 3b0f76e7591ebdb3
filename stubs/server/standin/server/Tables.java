// Part of the stand-in game server: one ring table with a seated stand-in opponent
// (shared/PROTOCOL.md "Lobby" sit down and "Table (ring)").
package standin.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.java_websocket.WebSocket;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Tables {
    static final int TABLE_IX = 5000, SEAT = 0, OPPONENT_SEAT = 3, BB = 200, ERR_NO_FUNDS = 4113;
    private static final Map<WebSocket, Dealer> DEALERS = new ConcurrentHashMap<>();

    private Tables() {
    }

    /** Answers the table messages; false when the message is not one of them. */
    static boolean answer(WebSocket conn, String type, JSONObject in) throws JSONException {
        GameServer.Player player = conn.getAttachment();
        if (player == null) {
            return false;
        }
        switch (type) {
            case "player.takeseat":
                GameServer.send(conn, GameServer.msg("player", "sit").put("ix", TABLE_IX).put("pix", TABLE_IX)
                        .put("tableIx", TABLE_IX).put("entryIz", 0).put("seatIz", SEAT).put("kind", "ring"));
                return true;
            case "hnd.+":
                open(conn, player);
                return true;
            case "hnd.buyinfo":
                GameServer.send(conn, buyInfo(player).put("amount", DEALERS.containsKey(conn) ? DEALERS.get(conn).stack[SEAT] : 0));
                return true;
            case "hnd.buy":
                long amount = in.optLong("amount", 40 * BB);
                Dealer dealer = DEALERS.get(conn);
                if (!Cashier.move(conn, player.ix, -amount)) {
                    // The seat is kept for the player, sitting out, while funds are added.
                    GameServer.send(conn, sit(player, 2, dealer == null ? 0 : dealer.stack[SEAT]));
                    GameServer.send(conn, table("hnd", "err").put("err", ERR_NO_FUNDS)
                            .put("d", GameServer.msg("hnd", "buy")));
                    return true;
                }
                if (dealer == null) {
                    DEALERS.put(conn, dealer = new Dealer(conn, amount));
                    GameServer.send(conn, sit(player, 4, amount));
                } else {
                    dealer.stack[SEAT] += amount;
                }
                GameServer.send(conn, table("tbl", "buy").put("seatIz", SEAT).put("usrIx", player.ix)
                        .put("amount", amount).put("bs", Dealer.money(dealer.stack[SEAT])).put("ps", 4));
                if (dealer.sittingOut) {
                    dealer.sitOut(false);
                    GameServer.send(conn, seatState("ret", player, 4, dealer.stack[SEAT]));
                }
                dealer.next(1500);
                return true;
            case "hnd.bet":
            case "hnd.fold":
                if (DEALERS.containsKey(conn)) {
                    DEALERS.get(conn).clientActs(type.equals("hnd.fold"), in.optInt("iz"), in.optLong("amount"));
                }
                return true;
            case "hnd.time":
                if (DEALERS.containsKey(conn)) DEALERS.get(conn).timeBank();
                return true;
            case "hnd.leave":
            case "hnd.ret":
                Dealer seated = DEALERS.get(conn);
                if (seated != null) {
                    seated.sitOutOrReturn(type.equals("hnd.leave"));
                }
                return true;
            case "hnd.stand":
            case "hnd.-":
                Dealer leaving = DEALERS.remove(conn);
                if (leaving != null) {
                    leaving.sitOut(true);
                    Cashier.move(conn, player.ix, leaving.stack[SEAT]);
                    GameServer.send(conn, seatState("stand", player, 10, 0));
                }
                return true;
            default:
                return false;
        }
    }

    private static void open(WebSocket conn, GameServer.Player player) throws JSONException {
        JSONObject bet = new JSONObject().put("ante", 0).put("bb", BB).put("sb", BB / 2)
                .put("bbet", BB).put("sbet", BB / 2);
        GameServer.send(conn, table("hnd", "info").put("seats", 6).put("game", "holdem").put("limit", "NL")
                .put("stakes", "1/2").put("bet", bet)
                .put("currency", new JSONObject().put("exp", 2).put("symbol", "").put("type", "play"))
                .put("minamount", 5 * BB).put("maxamount", 100 * BB).put("defaultamount", 100 * BB)
                .put("incamount", BB).put("seatIz", -1));
        GameServer.send(conn, table("hnd", "+").put("pix", player.ix));
        GameServer.send(conn, table("tbl", "open").put("handIx", 1).put("handIz", 0));
        GameServer.send(conn, table("tbl", "game").put("game", "holdem").put("limit", "NL")
                .put("stakes", "1/2").put("bet", bet));
        JSONObject opponent = new JSONObject().put("seatIz", OPPONENT_SEAT).put("usrIx", 1).put("name", "Dealer")
                .put("avatar", 1).put("ps", 4).put("bs", Dealer.money(100L * BB)).put("entryIz", 1).put("f", 0);
        GameServer.send(conn, table("hnd", "seat").put("d", new JSONArray().put(opponent)));
    }

    static JSONObject buyInfo(GameServer.Player player) throws JSONException {
        return table("tbl", "buyinfo").put("usrIx", player.ix).put("minamount", 5 * BB)
                .put("amount", 0).put("ticketIx", 0);
    }

    static JSONObject sit(GameServer.Player player, int ps, long stack) throws JSONException {
        return table("tbl", "sit").put("seatIz", SEAT).put("usrIx", player.ix).put("name", player.name)
                .put("avatar", 0).put("ps", ps).put("f", 0).put("bs", Dealer.money(stack));
    }

    /** tbl.leave, tbl.ret or tbl.stand: the player's seat state (ps 2 sitting out with no chips, 3 away, 4 playing). */
    static JSONObject seatState(String typ, GameServer.Player player, int ps, long stack) throws JSONException {
        return table("tbl", typ).put("usrIx", player.ix).put("ps", ps).put("f", 0).put("bs", Dealer.money(stack));
    }

    private static JSONObject table(String cls, String typ) throws JSONException {
        return GameServer.msg(cls, typ).put("ix", TABLE_IX);
    }
}
