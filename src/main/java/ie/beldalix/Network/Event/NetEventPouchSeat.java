/*
 * Copies a pouch seat event's table position, player identity and balance text out of its JSON
 * into public fields, so callers read plain values instead of parsing.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventPouchSeat extends NetEventBase {
    public NetEventPouchSeat(NetEvent event) {
        super(event);
        long balance = JsonUtil.getLong("balance", json, 0L);
        balanceText = JsonUtil.getString("bs", json);
        busted = JsonUtil.isTrue("bust", json);
        avatar = JsonUtil.getInt2("avatar", json, 0);
        userIndex = JsonUtil.getInt2("usrIx", json, 0);
        playerName = JsonUtil.getString("name", json);
    }

    /**
     * These initializers run after super(event) returns and before the constructor's own
     * statements, so json must already be set by the base constructor when they read it.
     */
    public int tableIndex = JsonUtil.getInt2("tableIx", json, 0);
    public int seatIndex = JsonUtil.getInt2("seatIz", json, 0);
    public int entryIndex = JsonUtil.getInt2("entryIz", json, 0);
    public String balanceText;
    public boolean busted;
    public int avatar;
    public int userIndex;
    public String playerName;
}
