/*
 * Builds a local network open event carrying the "reconnect" flag, or wraps a received one;
 * building can throw JSONException.
 */
package ie.beldalix.Network.Event;

import org.json.JSONException;

public class NetEventNetworkOpen extends NetEvent {
    public NetEventNetworkOpen(boolean reconnect) throws JSONException {
        super(NetEvent.EventType.kEvent_Network_Open);
        this.json.put("reconnect", reconnect);
    }

    public NetEventNetworkOpen(NetEvent nle) {
        super(nle);
    }
}
