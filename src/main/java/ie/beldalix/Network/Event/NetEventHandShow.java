/*
 * Extends the muck event with a "max" value read from the same JSON and narrowed to a byte.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventHandShow extends NetEventHandMuck {
    public byte max;

    public NetEventHandShow(NetEvent netEvent) {
        super(netEvent);
        this.max = (byte) JsonUtil.getInt2("max", this.json, 0);
    }

}
