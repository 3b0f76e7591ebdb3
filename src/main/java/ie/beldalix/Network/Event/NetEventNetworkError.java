/*
 * Network error event with no payload, either built locally from its event type or wrapped from a
 * received event.
 */
package ie.beldalix.Network.Event;

import org.json.JSONException;

public class NetEventNetworkError extends NetEvent {
    public NetEventNetworkError(NetEvent nle) {
        super(nle);
    }

    public NetEventNetworkError() throws JSONException {
        super(EventType.kEvent_Network_Error);
    }
}
