// Part of the stand-in game server: its cashier side (see the class comment).
package standin.server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.java_websocket.WebSocket;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game server's cashier side: the security tokens for the web cashier (player.token),
 * play-chip balances kept per player (STARTING_CHIPS, sent as player.balance when a session
 * first talks after login), the free reload
 * (player.reloadchips -> player.pcr and the new balance; RELOAD_CHIPS once per RELOAD_MS) and
 * store purchases credited by the web stand-in's purchase endpoint (player.balance, then
 * player.transferstate with st 3).
 */
public final class Cashier {
    static final long STARTING_CHIPS = 10000, RELOAD_CHIPS = 1000, RELOAD_MS = 4 * 3600 * 1000L;

    private static final Map<Integer, WebSocket> sockets = new ConcurrentHashMap<>();
    private static final Map<Integer, long[]> chips = new ConcurrentHashMap<>();
    private static final Map<String, Integer> tokens = new ConcurrentHashMap<>();

    private Cashier() {
    }

    static boolean answer(WebSocket conn, String type, JSONObject in) throws JSONException {
        GameServer.Player player = conn.getAttachment();
        if (player == null) {
            if (type.equals("player.token")) {
                GameServer.send(conn, GameServer.error("token", GameServer.ERR_UNKNOWN_PLAYER));
                return true;
            }
            return false;
        }
        if (sockets.put(player.ix, conn) != conn) {
            long[] account = account(player.ix);
            synchronized (account) {
                GameServer.send(conn, balance(account[0]));
            }
        }
        if (type.equals("player.token")) {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, player.ix);
            GameServer.send(conn, GameServer.msg("player", "token").put("ix", player.ix).put("d", token));
            return true;
        }
        if (!type.equals("player.reloadchips")) {
            return false;
        }
        long[] account = account(player.ix);
        long now = System.currentTimeMillis(), amount = 0;
        synchronized (account) {
            if (now >= account[1]) {
                amount = RELOAD_CHIPS;
                account[0] += amount;
                account[1] = now + RELOAD_MS;
            }
            GameServer.send(conn, GameServer.msg("player", "pcr").put("ms", Math.max(0, account[1] - now))
                    .put("n", amount > 0 ? 1 : 0).put("amount", amount));
            GameServer.send(conn, balance(account[0]));
        }
        return true;
    }

    /** The player a security token (player.token) was given to, or 0. */
    public static int player(String token) {
        return token == null ? 0 : tokens.getOrDefault(token, 0);
    }

    /** A store purchase of the given chips credited to the player; the transfer's state follows. */
    public static boolean credit(int playerIx, long transferIx, long amount) {
        WebSocket conn = sockets.get(playerIx);
        if (conn == null || !conn.isOpen()) {
            return false;
        }
        long[] account = account(playerIx);
        try {
            synchronized (account) {
                account[0] += amount;
                GameServer.send(conn, balance(account[0]));
            }
            GameServer.send(conn, GameServer.msg("player", "transferstate").put("objectIx", transferIx).put("st", 3));
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    /**
     * Moves play chips between the player's wallet and a table: a buy-in takes them (false, and
     * nothing taken, when the wallet holds less), leaving pays a stack back; the new balance is sent.
     */
    static boolean move(WebSocket conn, int playerIx, long amount) throws JSONException {
        long[] account = account(playerIx);
        synchronized (account) {
            if (account[0] + amount < 0) {
                return false;
            }
            account[0] += amount;
            GameServer.send(conn, balance(account[0]));
        }
        return true;
    }

    /** A player who starts with the given play chips instead of STARTING_CHIPS. */
    static void seed(int playerIx, long amount) {
        chips.put(playerIx, new long[] {amount, 0});
    }

    private static long[] account(int playerIx) {
        return chips.computeIfAbsent(playerIx, ix -> new long[] {STARTING_CHIPS, 0});
    }

    /** The player's play chips as player.info carries them. */
    static JSONObject play(int playerIx) throws JSONException {
        long[] account = account(playerIx);
        synchronized (account) {
            return new JSONObject().put("balance", account[0]).put("bs", String.format("%,d", account[0]));
        }
    }

    private static JSONObject balance(long amount) throws JSONException {
        return GameServer.msg("player", "balance").put("balance", amount)
                .put("bs", String.format("%,d", amount)).put("currency", "play");
    }
}
