/*
 * Holds the state of a sit-and-go tournament taken from a tournament info event. readFields copies
 * status, timing, buy-in, betting, payout, currency and jackpot data out of the event JSON into
 * fields, and both constructors call it once. Relative timers are turned into absolute wall-clock
 * times as they are read, so getSecondsLeft and startTimeMillis count from the moment of parsing.
 * Lobby helpers such as getAmountLabels and getOptionList combine the parsed buy-in and freeroll
 * type with option bits reread from the JSON on each call. readFields may be run again; the timing
 * fields change then only for positive values.
 */
package ie.beldalix.Network.Event;

import android.util.SparseIntArray;

import ie.beldalix.Table.Misc.j5CurrencyInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AmountInfo;
import unnamed.BetInfo;
import unnamed.CasinoModel;
import unnamed.JsonHolder;
import unnamed.JsonUtil;
import unnamed.OptionalJson;
import unnamed.SngTournamentModel;
import unnamed.TicketsInfo;

public final class NetEventSngInfo extends NetEventBase {

    /**
     * getOptionList walks these constants in declaration order, so this order sets the order of
     * its result, except that the stack options are appended after the loop.
     */
    public enum TournamentOption {
        kTOURNEY_OPTIONS_SEATS_2,
        kTOURNEY_OPTIONS_SEATS_4,
        kTOURNEY_OPTIONS_SEATS_5,
        kTOURNEY_OPTIONS_SEATS_6,
        kTOURNEY_OPTIONS_SEATS_8,
        kTOURNEY_OPTIONS_REBUYS,
        kTOURNEY_OPTIONS_BOUNTY,
        kTOURNEY_OPTIONS_SHOOTOUT,
        kTOURNEY_OPTIONS_TURBO,
        kTOURNEY_OPTIONS_MULTIDAY,
        kTOURNEY_OPTIONS_MULTIENTRY,
        kTOURNEY_OPTIONS_REENTRY,
        kTOURNEY_OPTIONS_ESCALATOR,
        kTOURNEY_OPTIONS_TOURNEY_OPTIONS_BEGINNER,
        kTOURNEY_OPTIONS_FLIPOUT,
        kTOURNEY_OPTIONS_SHORT_STACK,
        kTOURNEY_OPTIONS_DEEP_STACK,
        kTOURNEY_OPTIONS_SUPER_STACK;
    }

    /**
     * Freeroll type as a raw ordinal; getFrt maps it back to the enum and turns out-of-range
     * values into kJSNGFRT_None.
     */
    private int frtIndex;
    public long startDelay;
    public AmountInfo buyIn;
    public BetInfo bet;
    /**
     * Absolute wall-clock end of the countdown in milliseconds, set only when std is positive and
     * read by getSecondsLeft.
     */
    private long countdownEnd;
    public long finishTime;
    /**
     * Bit set read from the ready key and tested by hasOption.
     */
    public int flags;
    public boolean finalTable;

    public int entries;
    public boolean paused;
    public int players;
    public int state;
    public boolean registered;
    /**
     * Wall-clock time at which the current round was seen to start; stamped only while state is 4
     * and a positive round time arrives.
     */
    public long roundStartMillis;
    public long roundTime;
    /**
     * Absolute start time derived from startDelay; it is left unchanged when the delay is not
     * positive.
     */
    public long startTimeMillis;
    public OptionalJson addon;
    public JsonHolder rebuy;
    public TicketsInfo payout;
    public j5CurrencyInfo currency;
    public int level;
    /**
     * Integer.MAX_VALUE when no jackpot prize index was found; otherwise the index comes from
     * prizeIz or is looked up from the jackpot balance.
     */
    public int prizeIndex;

    public boolean rush;
    public boolean mtt;

    /** Reads the fields again from the event's data. */
    public final void readFields() {
        // state must be set before setRoundTime below, which checks it for the value 4.
        this.state = JsonUtil.getInt2("st", this.json, 0);
        this.flags = JsonUtil.getInt2("ready", this.json, 0);
        this.finishTime = JsonUtil.getLong("f", this.json, 0);
        this.finalTable = JsonUtil.isTrue("finaltable", this.json);
        this.registered = JsonUtil.isTrue("registered", this.json);
        this.players = JsonUtil.getInt2("players", this.json, 0);
        this.entries = JsonUtil.getInt2("entries", this.json, 0);
        this.paused = JsonUtil.isTrue("pause", this.json);
        this.rush = JsonUtil.isTrue("rush", this.json);
        this.mtt = JsonUtil.isTrue("mtt", this.json);
        // Converts the relative start delay into startTimeMillis; for example, a start of 60000
        // puts the start one minute after this call.
        setStartDelay(JsonUtil.getLong("start", this.json, 0));

        long tmp = JsonUtil.getLong("std", this.json, 0);
        // A zero or missing std leaves countdownEnd as it was, so on a first read getSecondsLeft
        // reports 0.
        if (0 < tmp) {
            this.countdownEnd = System.currentTimeMillis() + tmp;
        }

        setRoundTime(JsonUtil.getLong("rt", this.json, 0));


        // Must be read before the jackpot lookup below, which calls getFrt; the fallback is the
        // ordinal of kJSNGFRT_None.
        this.frtIndex = JsonUtil.getInt2("frt", this.json, SngTournamentModel.FreerollType.kJSNGFRT_None.ordinal());

        // buyIn must exist before the jackpot lookup divides by its amount.
        this.buyIn = new AmountInfo(JsonUtil.getObject("buyin", this.json));
        this.rebuy = new JsonHolder(JsonUtil.getObject("rebuy", this.json));
        this.addon = new OptionalJson(JsonUtil.getObject("addon", this.json));
        this.bet = new BetInfo(JsonUtil.getObject("bet", this.json));
        this.payout = new TicketsInfo(JsonUtil.getObject("payout", this.json));

        this.currency = new j5CurrencyInfo(JsonUtil.getObject("currency", this.json));
        this.level = JsonUtil.getInt2("level", this.json, 0);
        // Reset on every call, so a refresh without a jackpot drops any index found earlier.
        this.prizeIndex = Integer.MAX_VALUE;
        // A missing jackpot leaves prizeIndex at Integer.MAX_VALUE.
        JSONObject jackpot = (JSONObject) NetEvent.getValue(this.json, "jackpot", (Object) null);
        if (jackpot != null) {
            long balance = JsonUtil.getLong("balance", jackpot, 0);
            this.prizeIndex = JsonUtil.getInt2("prizeIz", jackpot, this.prizeIndex);
            // This table for the current freeroll type is keyed below by the balance-to-buy-in
            // ratio, and its size bounds which prizeIz values are kept.
            SparseIntArray currencyData = CasinoModel.getInstance().getSizes(getFrt());
            // Without a usable prize index, look one up from the balance counted in buy-ins
            if (prizeIndex >= currencyData.size() && balance > 0 && buyIn.getAmount() > 0) {
                // For example, a balance of 5000 over a buy-in of 500 gives key 10; integer
                // division drops any remainder, so 5400 also gives 10.
                Integer index = (int) (balance / buyIn.getAmount());
                // The -1 default of SparseIntArray.get marks a missing key, in which case
                // prizeIndex keeps the value it already had.
                if (-1 != currencyData.get(index, -1)) {
                    prizeIndex = currencyData.get(index);
                }
            }
        }
    }

    /**
     * Builds the event straight from JSON, tagging it as kEvent_Tournament_Info, then parses it.
     */
    public NetEventSngInfo(JSONObject json) {
        super(json, NetEvent.EventType.kEvent_Tournament_Info);
        readFields();
    }

    public NetEventSngInfo(NetEvent event) {
        super(event);
        readFields();
    }

    public final String getStakes() {
        return JsonUtil.getString("stakes", this.json);
    }

    public final String getLimit() {
        return JsonUtil.getString("limit", this.json);
    }

    public final String getGame() {
        return JsonUtil.getString("game", this.json);
    }

    /**
     * Stores the delay even when it is 0 or negative, but moves startTimeMillis only for a
     * positive delay, so a later zero keeps the earlier start time.
     */
    public final void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        if (this.startDelay > 0) {
            this.startTimeMillis = System.currentTimeMillis() + this.startDelay;
        }
    }

    /**
     * Narrowed to a byte; getOptionList compares it with 2, 4, 5, 6 and 8.
     */
    public final byte getSeats() {
        return (byte) JsonUtil.getInt2("seats", this.json, 0);
    }

    /**
     * Read afresh on each call, and as a long because option bits above 31 are tested.
     */
    public final long getOptions() {
        return JsonUtil.getLong("opt", this.json, 0);
    }

    /**
     * Values 0, 2 and 3 select the stack options in getOptionList; a value of 0 also keeps TURBO
     * out of the list.
     */
    private byte getStackType() {
        return (byte) JsonUtil.getInt2("stacktype", this.json, 0);
    }

    public final String getName() {
        return JsonUtil.getString("name", this.json);
    }

    public final int getPlayersMax() {
        return JsonUtil.getInt2("playersmax", this.json, 0);
    }

    public final String getBounty() {
        return JsonUtil.getString("bounty", this.json);
    }

    /**
     * For example, frt 99 or -1 yields kJSNGFRT_None instead of an ArrayIndexOutOfBoundsException.
     */
    private SngTournamentModel.FreerollType getFrt() {
        if (frtIndex >= 0 && frtIndex < SngTournamentModel.FreerollType.values().length) {
            return SngTournamentModel.FreerollType.values()[frtIndex];
        }
        return SngTournamentModel.FreerollType.kJSNGFRT_None;
    }

    /**
     * Tests bit number option of flags, so option 3 tests mask 8. The shift is on an int, so Java
     * uses only the low five bits of option and 32 tests bit 0 again.
     */
    public final boolean hasOption(int option) {
        return (this.flags & (1 << option)) != 0;
    }

    /**
     * Builds the lobby amount labels from the buy-in's own currency rather than from the currency
     * field.
     */
    public final String[] getAmountLabels() {
        j5CurrencyInfo currencyInfo = this.buyIn.currency;
        CasinoModel casinoModel = CasinoModel.getInstance();

        // Option bit 0x80 or a zero buy-in falls back to an amount of 1
        return (0 == (getOptions() & 128) && buyIn.getAmount() > 0) ? casinoModel.buildLobbyAmounts(buyIn.getAmount(), currencyInfo, getFrt())
                : casinoModel.buildLobbyAmounts(1L, currencyInfo, getFrt());

    }

    /**
     * Each call rereads lf, opt, seats and stacktype from the JSON. The result holds at most one
     * seat option, at most one of MULTIENTRY and REENTRY, and at most one stack option, which
     * comes last. For example, seats 6, opt 524320 (32 plus 524288), stacktype 0 and lf 0 give
     * SEATS_6, REBUYS, SHORT_STACK.
     */
    public final List getOptionList() {
        int lobbyFlags = JsonUtil.getInt2("lf", this.json, 0);
        long options = getOptions();
        List list = new ArrayList();

        TournamentOption[] all = TournamentOption.values();
        for (TournamentOption option : all) {
            switch (option) {
                case kTOURNEY_OPTIONS_SEATS_2:
                    // Seat options match getSeats exactly, so a seat count other than 2, 4, 5, 6
                    // or 8 adds none.
                    if (2 == getSeats()) {
                        list.add(option);
                        break;
                    } else {
                        break;
                    }
                case kTOURNEY_OPTIONS_SEATS_4:
                    if (4 == getSeats()) {
                        list.add(option);
                        break;
                    } else {
                        break;
                    }
                case kTOURNEY_OPTIONS_SEATS_5:
                    if (5 == getSeats()) {
                        list.add(option);
                        break;
                    } else {
                        break;
                    }
                case kTOURNEY_OPTIONS_SEATS_6:
                    if (6 == getSeats()) {
                        list.add(option);
                        break;
                    } else {
                        break;
                    }
                case kTOURNEY_OPTIONS_SEATS_8:
                    if (8 == getSeats()) {
                        list.add(option);
                        break;
                    } else {
                        break;
                    }
                case kTOURNEY_OPTIONS_REBUYS:
                    if (0 != (32 & options)) {
                        list.add(option);
                        break;
                    } else {
                        break;
                    }
                case kTOURNEY_OPTIONS_BOUNTY:
                    if (0 != (8 & options)) {
                        list.add(option);
                        break;
                    } else {
                        break;
                    }
                case kTOURNEY_OPTIONS_SHOOTOUT:
                    if (0 != (8192 & options)) {
                        list.add(option);
                        break;
                    } else {
                        break;
                    }
                case kTOURNEY_OPTIONS_TURBO:
                    // The same bit shows up as SHORT_STACK instead when stacktype is 0, so a list
                    // never holds both.
                    if (0 != (524288 & options) && getStackType() != 0) {
                        list.add(option);
                        break;
                    } else {
                        break;
                    }
                case kTOURNEY_OPTIONS_MULTIDAY:
                    if (0 != (1048576 & options)) {
                        list.add(option);
                        break;
                    } else {
                        break;
                    }
                case kTOURNEY_OPTIONS_MULTIENTRY:
                    // 2147483648L is bit 31 written as a long; as an int literal it would be
                    // negative and widen to a mask with every high bit set. Bit 1024 of lf then
                    // decides between REENTRY and MULTIENTRY.
                    if (0 != (2147483648L & options) && (lobbyFlags & 1024) == 0) {
                        list.add(option);
                        break;
                    } else {
                        break;
                    }
                case kTOURNEY_OPTIONS_REENTRY:
                    if (0 != (2147483648L & options) && (lobbyFlags & 1024) != 0) {
                        list.add(option);
                        break;
                    } else {
                        break;
                    }
                case kTOURNEY_OPTIONS_ESCALATOR:
                    if ((lobbyFlags & 2048) != 0) {
                        list.add(option);
                        break;
                    } else {
                        break;
                    }
                case kTOURNEY_OPTIONS_TOURNEY_OPTIONS_BEGINNER:
                    // The masks at bits 37 and 39 work only because options is a long.
                    if (0 != (137438953472L & options)) {
                        list.add(option);
                        break;
                    } else {
                        break;
                    }
                case kTOURNEY_OPTIONS_FLIPOUT:
                    if (0 != (549755813888L & options)) {
                        list.add(option);
                        break;
                    } else {
                        break;
                    }
                // Stack options are added after the loop, from the stack type.
                case kTOURNEY_OPTIONS_SHORT_STACK:
                    break;
                case kTOURNEY_OPTIONS_DEEP_STACK:
                    break;
                case kTOURNEY_OPTIONS_SUPER_STACK:
                    break;
                default:
                    StringBuilder sb = new StringBuilder("unknown tourn options: ");
                    sb.append(option);
                    break;
            }
        }
        // Stack size options depend on the stack type rather than on a single flag
        switch (getStackType()) {
            // Type 0 adds SHORT_STACK only when options bit 524288 is set; type 1 and any other
            // unlisted value add no stack option.
            case 0:
                if (0 != (options & 524288)) {
                    list.add(TournamentOption.kTOURNEY_OPTIONS_SHORT_STACK);
                    break;
                }
                break;
            case 2:
                list.add(TournamentOption.kTOURNEY_OPTIONS_DEEP_STACK);
                break;
            case 3:
                list.add(TournamentOption.kTOURNEY_OPTIONS_SUPER_STACK);
                break;
        }
        return list;
    }

    /**
     * Ignores non-positive values and keeps the previous round time; the round start is stamped
     * only while state is 4.
     */
    public final void setRoundTime(long l) {
        if (l > 0) {
            this.roundTime = l;
            if (this.state == 4) {
                this.roundStartMillis = System.currentTimeMillis();
            }
        }
    }

    /**
     * Whole seconds left, truncated by integer division and floored at 0; for example, 90500 ms
     * left gives 90, and a passed deadline gives 0.
     */
    public final long getSecondsLeft() {
        return Math.max(0, (this.countdownEnd - System.currentTimeMillis()) / 1000);
    }

    /**
     * Uses getBoolean with a false fallback, unlike the isTrue checks in readFields.
     */
    public final boolean isLateReg() {
        return JsonUtil.getBoolean("latereg", this.json, false);
    }
}
