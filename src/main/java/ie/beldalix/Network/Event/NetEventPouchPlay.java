/*
 * Wraps a pouch play event and exposes its entryIz value as entryIndex, with a fallback of 0.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventPouchPlay extends NetEventBase {
    public NetEventPouchPlay(NetEvent event) {
        super(event);
    }

    public int entryIndex = JsonUtil.getInt2("entryIz", json, 0);
}
