/*
 * Reports a tournament buy-in: the user and entry indices plus the player and entry counts, read
 * from the event JSON on each getter call with a fallback of 0.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventSngBuyIn extends NetEventBase {
    public NetEventSngBuyIn(NetEvent event) {
        super(event);
    }

    public final int getUserIndex() {
        return JsonUtil.getInt2("usrIx", this.json, 0);
    }

    public final int getEntryIndex() {
        return JsonUtil.getInt2("entryIz", this.json, 0);
    }

    public final int getPlayers() {
        return JsonUtil.getInt2("players", this.json, 0);
    }

    public final int getEntries() {
        return JsonUtil.getInt2("entries", this.json, 0);
    }
}
