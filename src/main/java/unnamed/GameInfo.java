/*
 * Parses one game or table entry from a JSON object into mostly final fields, filling missing keys
 * with defaults such as 0. Some keys are read without keeping their values. The options bit mask
 * drives three classification methods. Exactly one of freeroll, private or public is true for any
 * options value, because private excludes freeroll and public excludes both.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

import org.json.JSONObject;

public final class GameInfo {
    public final long buyinAmount;
    public final CurrencyType currency;
    public final long entryIx;
    public final String game;
    public final long key;
    public final String limit;
    public long objectIx;
    public final long options;
    public long players;
    public final long playersMax;
    public long status;
    private int seats;
    public long tableIx;
    public final String name;
    public final boolean unsupported;

    /**
     * Bit 4 (value 16) marks private, but the freeroll bit overrides it. An entry with both bits
     * set counts only as a freeroll.
     */
    public final boolean isPrivate() {
        return 0 != (this.options & 16) && !isFreeroll();
    }

    /**
     * Tests bit 40 (1L << 40) of options; the L suffix keeps the constant in 64-bit range.
     */
    public final boolean isFreeroll() {
        return 0 != (this.options & 1099511627776L);
    }

    public final boolean isPublic() {
        return !isPrivate() && !isFreeroll();
    }

    public GameInfo(JSONObject json) {
        this.objectIx = JsonUtil.getLong("objectIx", json, 0L);
        this.entryIx = JsonUtil.getLong("entryIz", json, 0L);
        this.tableIx = JsonUtil.getLong("tableIx", json, 0L);
        // Packs objectIx into the high 32 bits and entryIx into the low bits. For example,
        // objectIx 2 and entryIx 5 give 0x200000005. An entryIx that is negative or wider than 32
        // bits would overlap the object part.
        this.key = (this.objectIx << 32) | this.entryIx;
        JsonUtil.isTrue("pause", json);
        JsonUtil.getLong("start", json, 0L);
        this.game = JsonUtil.getString("game", json);
        this.limit = JsonUtil.getString("limit", json);
        this.status = JsonUtil.getLong("st", json, 0L);
        this.seats = JsonUtil.getInt2("seats", json, 0);
        this.players = JsonUtil.getLong("players", json, 0L);
        // Defaults to the seat count read just above, so "seats" must be read before this line.
        this.playersMax = JsonUtil.getLong("playersmax", json, this.seats);
        this.options = JsonUtil.getLong("opt", json, 0L);
        JsonUtil.getLong("stacktype", json, 0L);
        JsonUtil.getLong("f", json, 0L);
        NetEvent.getLong(json, "bet.bbet", 0L);
        NetEvent.getLong(json, "bet.sbet", 0L);
        NetEvent.getLong(json, "bet.bb", 0L);
        NetEvent.getLong(json, "bet.sb", 0L);
        JsonUtil.getLong("bringin", json, 0L);
        NetEvent.getString(json, "buyin.bs", "");
        this.buyinAmount = NetEvent.getLong(json, "buyin.amount", 0L);
        NetEvent.getLong(json, "buyin.chips", 0L);
        // An absent "currency.type" passes an empty string to j5CurrencyInfo.parseType.
        this.currency = j5CurrencyInfo.parseType(NetEvent.getString(json, "currency.type", ""));
        this.name = JsonUtil.getString("name", json);
        this.unsupported = JsonUtil.isTrue("unsupported", json);
    }
}
