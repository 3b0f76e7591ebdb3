/*
 * Wraps a pouch leave event: the constructor reads a reason value narrowed to a byte, and the
 * entryIz value is exposed as entryIndex.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventPouchLeave extends NetEventBase {
    public NetEventPouchLeave(NetEvent event) {
        super(event);
        byte reason = (byte) JsonUtil.getInt2("reason", json, 0);
    }

    public int entryIndex = JsonUtil.getInt2("entryIz", json, 0);
}
