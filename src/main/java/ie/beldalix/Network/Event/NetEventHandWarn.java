/*
 * Reads a warning event's remaining "time" and its seat index, where a missing seat index falls
 * back to 10 as in the seat state event.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventHandWarn extends NetEventBase {
    public int seatIx;
    public long timeLeft;
    
    public NetEventHandWarn(NetEvent netEvent) {
        super(netEvent);
        this.timeLeft = JsonUtil.getLong("time", this.json, 0);
        this.seatIx = JsonUtil.getInt2("seatIz", this.json, 10);

    }
}
