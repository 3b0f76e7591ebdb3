/*
 * Exposes a tournament bounty event's entry index, pros flag, balance text and player name, with
 * each getter reading the event JSON afresh on every call.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventSngBounty extends NetEventBase {
    public NetEventSngBounty(NetEvent event) {
        super(event);
    }

    public final int getEntryIndex() {
        return JsonUtil.getInt2("entryIz", this.json, 0);
    }

    public final boolean isPros() {
        return JsonUtil.isTrue("pros", this.json);
    }

    public final String getBalanceText() {
        return JsonUtil.getString("bs", this.json);
    }

    public final String getName() {
        return JsonUtil.getString("name", this.json);
    }
}
