/*
 * Builds a local network close event holding the "cancelled" and "snipped" flags, or wraps a
 * received one; the building constructor can throw JSONException.
 */
package ie.beldalix.Network.Event;

import org.json.JSONException;

public class NetEventNetworkClose extends NetEvent {
    public NetEventNetworkClose(boolean cancelled, boolean snipped) throws JSONException {
        super(NetEvent.EventType.kEvent_Network_Close);
        this.json.put("cancelled", cancelled);
        this.json.put("snipped", snipped);
    }

    public NetEventNetworkClose(NetEvent nle) {
        super(nle);
    }
}
