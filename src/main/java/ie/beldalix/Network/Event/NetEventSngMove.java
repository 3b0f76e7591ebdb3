/*
 * Tournament move event exposing a table index and an entry index, each read from the event JSON
 * on every call with a fallback of 0.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventSngMove extends NetEventBase {
    public NetEventSngMove(NetEvent event) {
        super(event);
    }

    public final int getTableIndex() {
        return JsonUtil.getInt2("tableIx", this.json, 0);
    }

    public final int getEntryIndex() {
        return JsonUtil.getInt2("entryIz", this.json, 0);
    }
}
