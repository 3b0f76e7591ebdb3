/*
 * Reads a time bank event: the seat index, a kind code narrowed to a byte, and a millisecond
 * amount from "ms", each falling back to 0 when absent.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventHandTimeBank extends NetEventBase {
    public byte kind;
    public int seatIx;
    public long timeBankMs;

    public NetEventHandTimeBank(NetEvent netEvent) {
        super(netEvent);
        this.seatIx = JsonUtil.getInt2("seatIz", this.json, 0);
        this.kind = (byte) JsonUtil.getInt2("kind", this.json, 0);
        this.timeBankMs = JsonUtil.getLong("ms", this.json, 0);
    }
}
