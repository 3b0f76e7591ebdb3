/*
 * Reads the button seat from "btnIz", narrowed to a byte, so an out-of-range value such as 200
 * would become -56.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventHandStart extends NetEventBase {
    public byte buttonSeat;

    public NetEventHandStart(NetEvent le) {
        super(le);
        this.buttonSeat = (byte) JsonUtil.getInt2("btnIz", this.json, 0);
    }

}
