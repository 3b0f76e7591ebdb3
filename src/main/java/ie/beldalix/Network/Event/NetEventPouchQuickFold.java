/*
 * Wraps a pouch quick-fold event, reading tableIx in the constructor and exposing entryIz as
 * entryIndex, each with a fallback of 0.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventPouchQuickFold extends NetEventBase {
    public NetEventPouchQuickFold(NetEvent event) {
        super(event);
        int tableIndex = JsonUtil.getInt2("tableIx", json, 0);

    }

    public int entryIndex = JsonUtil.getInt2("entryIz", json, 0);
}
