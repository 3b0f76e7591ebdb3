// Part of the stand-in game server: deals heads-up no-limit hold'em at the ring table (and the rush
// pool's tables) between the client's seat and the stand-in opponent, who checks or calls
// (shared/PROTOCOL.md "Table (ring)").
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.IntConsumer;

import org.java_websocket.WebSocket;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Dealer {
    static final int FOLD = 4, CHECK = 5, CALL = 6, BET = 7, RAISE = 8, QUICK_FOLD = 10, TURN_MS = 15000, TIME_BANK_MS = 30000;
    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in dealer");
        t.setDaemon(true);
        return t;
    });

    private final WebSocket conn;
    private final int me = Tables.SEAT, opp = Tables.OPPONENT_SEAT;
    final long[] stack = new long[6];
    private final long[] bet = new long[6], put = new long[6], won = new long[6];
    private final boolean[] acted = new boolean[6];
    private final int[][] hole = new int[6][];
    private final List<Integer> deck = new ArrayList<>(), board = new ArrayList<>();
    private int button = Tables.OPPONENT_SEAT, street, toAct = -1, optionIz, handIx;
    private long pot;
    boolean sittingOut, pendingOut, timeBankUsed, playing, posting;
    /** The table dealt at, and who hears of a seat left without chips (a tournament's elimination). */
    long tableIx;
    IntConsumer busted;
    /** At a rush table: runs when the hand ends, instead of dealing the next one here; quick fold is offered there. */
    private final Runnable handOver;

    Dealer(WebSocket conn, long buyIn) {
        this(conn, buyIn, Tables.TABLE_IX, null);
    }

    Dealer(WebSocket conn, long buyIn, long ix, Runnable handOver) {
        this.conn = conn;
        this.tableIx = ix;
        this.handOver = handOver;
        stack[me] = buyIn;
        stack[opp] = 100L * Tables.BB;
    }

    /** Deals the next hand a moment from now, unless one is on. */
    synchronized void next(long delayMs) {
        if (!playing) {
            playing = true;
            CLOCK.schedule(this::start, delayMs, TimeUnit.MILLISECONDS);
        }
    }

    private synchronized void start() {
        try {
            if (!conn.isOpen() || sittingOut || stack[me] == 0) {
                playing = false;
                return;
            }
            if (stack[opp] < 2 * Tables.BB) stack[opp] = 100L * Tables.BB;
            deck.clear();
            for (int c = 0; c < 52; c++) deck.add(c);
            Collections.shuffle(deck);
            board.clear();
            pot = 0;
            street = 0;
            timeBankUsed = false;
            button = button == me ? opp : me;
            int bb = other(button);
            for (int s : new int[] {me, opp}) {
                bet[s] = put[s] = 0;
                acted[s] = false;
                hole[s] = new int[] {deck.remove(0), deck.remove(0)};
            }
            send(table("tbl", "open").put("handIx", ++handIx).put("handIz", 0));
            send(table("hnd", "start").put("btnIz", button));
            send(table("hnd", "active").put("f", 1 << me | 1 << opp).put("st", 1));
            post(button, Tables.BB / 2, 128);
            // At the ring table the client's seat is offered its big blind to post (or to sit out).
            posting = bb == me && handOver == null && busted == null;
            if (posting) {
                toAct = me;
                send(table("hnd", "bo").put("iz", ++optionIz).put("st", street).put("seatIz", me).put("inc", Tables.BB)
                        .put("limit", 0).put("d", new JSONArray().put(option(3, 0, Tables.BB).put("post", 2))));
                return;
            }
            post(bb, Tables.BB, 144);
            deal();
        } catch (JSONException e) {
            playing = false;
        }
    }

    private void deal() throws JSONException {
        JSONArray dealt = new JSONArray();
        for (int i = 0; i < 2; i++) {
            for (int s : new int[] {other(button), button}) {
                dealt.put(new JSONObject().put("seatIz", s).put("card", s == me ? hole[s][i] : 52));
            }
        }
        send(table("hnd", "deal").put("max", 2).put("d", dealt));
        turn(button);
    }

    private void post(int seat, long amount, int action) throws JSONException {
        amount = Math.min(amount, stack[seat]);
        stack[seat] -= amount;
        bet[seat] += amount;
        put[seat] += amount;
        sendBet(seat, action);
    }

    private void sendBet(int seat, int action) throws JSONException {
        send(table("hnd", "bet").put("seatIz", seat).put("action", stack[seat] == 0 && action != 48 ? 192 : action)
                .put("amount", bet[seat]).put("balance", stack[seat]).put("bs", money(stack[seat]))
                .put("pot", money(bet[seat])).put("pb", Math.max(bet[me], bet[opp]))
                .put("d", bet[seat] > 0 ? new JSONArray().put(chips(bet[seat])) : new JSONArray()));
    }

    private void turn(int seat) throws JSONException {
        toAct = seat;
        send(table("hnd", "warn").put("seatIz", seat).put("time", TURN_MS));
        if (seat == opp) {
            if (handOver != null) send(table("hnd", "bo").put("iz", ++optionIz).put("st", street).put("seatIz", me)
                    .put("d", new JSONArray().put(option(QUICK_FOLD, 0, 0))));
            CLOCK.schedule(this::opponentActs, 800, TimeUnit.MILLISECONDS);
            return;
        }
        long toCall = bet[opp] - bet[me];
        JSONArray options = new JSONArray();
        if (toCall > 0) options.put(option(FOLD, 0, 0));
        options.put(toCall > 0 ? option(CALL, 1, Math.min(toCall, stack[me])) : option(CHECK, 1, 0));
        JSONObject bo = table("hnd", "bo").put("iz", ++optionIz).put("st", street).put("seatIz", me)
                .put("inc", Tables.BB / 2).put("limit", 0);
        if (stack[me] > toCall && stack[opp] > 0) {
            long min = Math.min(stack[me], toCall + Math.max(Tables.BB, toCall));
            JSONObject raise = option(bet[opp] == 0 ? BET : RAISE, 2, min);
            raise.remove("str"); // the client writes the slider's amount after the word
            options.put(raise);
            bo.put("b1", new JSONObject().put("amount", min))
                    .put("b2", new JSONObject().put("amount", Math.max(min, Math.min(stack[me], pot + bet[me] + bet[opp]))))
                    .put("b3", new JSONObject().put("amount", stack[me]));
        }
        send(bo.put("d", options));
        if (!timeBankUsed) send(table("hnd", "tb").put("seatIz", me).put("kind", 2).put("ms", TIME_BANK_MS));
    }

    private static JSONObject option(int kind, int slot, long amount) throws JSONException {
        JSONObject o = new JSONObject().put("kind", kind).put("iz", slot).put("post", 0).put("amount", amount);
        return amount > 0 ? o.put("str", money(amount)) : o;
    }

    private synchronized void opponentActs() {
        try {
            if (toAct == opp) act(opp, bet[me] > bet[opp] ? CALL : CHECK, bet[me] - bet[opp]);
        } catch (JSONException ignored) {
        }
    }

    /** The client's hnd.bet or hnd.fold for the option set it was sent (iz). */
    synchronized void clientActs(boolean fold, int iz, long amount) throws JSONException {
        if (toAct != me || iz != optionIz) return;
        if (posting) {
            posting = false;
            if (fold) {
                pendingOut = true;
                act(me, FOLD, 0);
            } else {
                post(me, Tables.BB, 144);
                deal();
            }
            return;
        }
        long toCall = bet[opp] - bet[me];
        act(me, fold ? FOLD : amount > toCall ? (bet[opp] == 0 ? BET : RAISE) : toCall > 0 ? CALL : CHECK,
                Math.max(amount, toCall));
    }

    /** The client's time bank: the turn gets its extra time once a hand. */
    synchronized void timeBank() throws JSONException {
        if (toAct == me && !timeBankUsed) {
            timeBankUsed = true;
            send(table("hnd", "warn").put("seatIz", me).put("time", TIME_BANK_MS));
            send(table("hnd", "tb").put("seatIz", me).put("kind", 3).put("ms", TIME_BANK_MS));
        }
    }

    /**
     * The client's hnd.leave sits out now (away, ps 3); hnd.ret returns a seat sitting out, or
     * during a hand asks (or, asked again, cancels) to sit out once it ends (tbl.tps st 2).
     */
    synchronized void sitOutOrReturn(boolean leave) throws JSONException {
        if (leave || sittingOut) {
            sitOut(leave);
            send(Tables.seatState(leave ? "leave" : "ret", conn.getAttachment(), leave ? 3 : 4, stack[me]));
        } else if (playing) {
            pendingOut = !pendingOut;
            send(table("tbl", "tps").put("seatIz", me).put("st", pendingOut ? 2 : 0));
        }
    }

    /** Sitting out folds the client's turn and deals no more hands until it returns. */
    synchronized void sitOut(boolean out) throws JSONException {
        sittingOut = out;
        if (out && toAct == me) {
            act(me, FOLD, 0);
        } else if (!out) {
            next(1500);
        }
    }

    private void act(int seat, int kind, long amount) throws JSONException {
        toAct = -1;
        int other = other(seat);
        if (kind == FOLD) {
            send(table("hnd", "fold").put("seatIz", seat));
            sweep();
            award(other, pot);
            end();
            return;
        }
        acted[seat] = true;
        if (kind != CHECK) {
            amount = Math.min(amount, stack[seat]);
            stack[seat] -= amount;
            bet[seat] += amount;
            put[seat] += amount;
            if (kind == BET || kind == RAISE) acted[other] = false;
        }
        sendBet(seat, kind == CHECK ? 48 : kind == CALL ? 32 : kind == BET ? 64 : 80);
        if (!acted[other] && stack[other] > 0) {
            turn(other);
        } else {
            nextStreet();
        }
    }

    private void nextStreet() throws JSONException {
        long excess = bet[me] - bet[opp];
        int over = excess > 0 ? me : opp;
        stack[over] += Math.abs(excess);
        put[over] -= Math.abs(excess);
        bet[over] -= Math.abs(excess);
        sweep();
        while (++street <= 3) {
            int cards = street == 1 ? 3 : 1;
            JSONArray shown = new JSONArray();
            for (int i = 0; i < cards; i++) {
                int c = deck.remove(0);
                board.add(c);
                shown.put(c);
            }
            send(table("hnd", "board").put("kind", street + 2).put("rit", 0).put("cards", shown));
            acted[me] = acted[opp] = false;
            if (stack[me] > 0 && stack[opp] > 0) {
                turn(other(button));
                return;
            }
        }
        showdown();
    }

    private void sweep() throws JSONException {
        JSONArray swept = new JSONArray();
        for (int s : new int[] {me, opp}) {
            if (bet[s] > 0) swept.put(new JSONObject().put("seatIz", s).put("potIz", 0).put("amount", bet[s]));
            pot += bet[s];
            bet[s] = 0;
        }
        send(table("hnd", "sweep").put("type", 0).put("d", swept));
        send(table("hnd", "pots").put("mode", 0).put("rit", 0).put("st", street).put("d", new JSONArray()
                .put(new JSONObject().put("potIz", 0).put("amount", money(pot)).put("d", new JSONArray().put(chips(pot))))));
    }

    private void showdown() throws JSONException {
        for (int s : new int[] {opp, me}) {
            send(table("hnd", "show").put("seatIz", s).put("cards", new JSONArray().put(hole[s][0]).put(hole[s][1]))
                    .put("max", 2));
        }
        long mine = best(me), theirs = best(opp);
        if (mine == theirs) {
            award(me, pot / 2);
            award(opp, pot - pot / 2);
        } else {
            award(mine > theirs ? me : opp, pot);
        }
        end();
    }

    private void award(int seat, long amount) throws JSONException {
        stack[seat] += amount;
        won[seat] += amount;
        send(table("hnd", "balance").put("seatIz", seat).put("potIz", 0).put("amount", amount)
                .put("bs", money(stack[seat])).put("type", 0).put("d", new JSONArray().put(chips(amount))));
    }

    private void end() throws JSONException {
        send(table("hnd", "end").put("hs", new JSONObject().put(String.valueOf(me), won[me] - put[me])
                .put(String.valueOf(opp), won[opp] - put[opp]).put("st", 1)));
        won[me] = won[opp] = 0;
        toAct = -1;
        playing = false;
        if (handOver != null) {
            handOver.run();
        } else if (busted != null && (stack[me] == 0 || stack[opp] == 0)) {
            busted.accept(stack[me] == 0 ? me : opp);
        } else if (pendingOut) {
            pendingOut = false;
            sittingOut = true;
            send(table("tbl", "tps").put("seatIz", me).put("st", 0));
            send(Tables.seatState("leave", conn.getAttachment(), 3, stack[me]));
        } else if (stack[me] == 0) {
            sittingOut = true;
            send(Tables.seatState("leave", conn.getAttachment(), 2, 0));
            send(Tables.buyInfo(conn.getAttachment()));
        } else {
            next(4000);
        }
    }

    /** The best five of the seat's seven cards as one comparable number: category, then ranks. */
    private long best(int seat) {
        int[] seven = new int[7];
        seven[0] = hole[seat][0];
        seven[1] = hole[seat][1];
        for (int i = 0; i < 5; i++) seven[i + 2] = board.get(i);
        long best = 0;
        for (int a = 0; a < 7; a++) {
            for (int b = a + 1; b < 7; b++) {
                int[] five = new int[5];
                for (int i = 0, n = 0; i < 7; i++) if (i != a && i != b) five[n++] = seven[i];
                best = Math.max(best, score(five));
            }
        }
        return best;
    }

    static long score(int[] five) {
        int[] count = new int[13];
        boolean flush = true;
        for (int c : five) {
            count[c >> 2]++;
            flush &= (c & 3) == (five[0] & 3);
        }
        int high = -1;
        for (int r = 12; r >= 4 && high < 0; r--) {
            if (count[r] == 1 && count[r - 1] == 1 && count[r - 2] == 1 && count[r - 3] == 1 && count[r - 4] == 1) high = r;
        }
        if (high < 0 && count[12] == 1 && count[0] == 1 && count[1] == 1 && count[2] == 1 && count[3] == 1) high = 3;
        long ranks = 0;
        int pairs = 0, trips = 0, quads = 0;
        for (int n = 4; n >= 1; n--) {
            for (int r = 12; r >= 0; r--) {
                if (count[r] == n) {
                    ranks = ranks * 16 + r;
                    if (n == 2) pairs++;
                    if (n == 3) trips++;
                    if (n == 4) quads++;
                }
            }
        }
        int category = high >= 0 && flush ? 8 : quads > 0 ? 7 : trips > 0 && pairs > 0 ? 6 : flush ? 5
                : high >= 0 ? 4 : trips > 0 ? 3 : pairs == 2 ? 2 : pairs == 1 ? 1 : 0;
        return (long) category << 24 | (high >= 0 ? high : ranks);
    }

    private int other(int seat) {
        return seat == me ? opp : me;
    }

    static String money(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    /** A stack of chips for the amount: chip index 0..19 grows with the amount's size. */
    private static JSONArray chips(long amount) {
        JSONArray chips = new JSONArray();
        for (int i = 0; i < Math.min(5, Math.max(1, amount / Tables.BB)); i++) {
            chips.put(Math.min(19, (int) (2 * Math.log10(Math.max(1, amount)))));
        }
        return chips;
    }

    private void send(JSONObject message) {
        if (conn.isOpen()) GameServer.send(conn, message);
    }

    private JSONObject table(String cls, String typ) throws JSONException {
        return GameServer.msg(cls, typ).put("ix", tableIx);
    }
}
