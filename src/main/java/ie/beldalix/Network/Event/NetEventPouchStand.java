/*
 * Wraps a pouch stand event, reading its entry and table indices from the event JSON with a
 * fallback of 0.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventPouchStand extends NetEventBase {
    public NetEventPouchStand(NetEvent event) {
        super(event);
        int entryIndex = JsonUtil.getInt2("entryIz", json, 0);
        int tableIndex = JsonUtil.getInt2("tableIx", json, 0);

    }
}
