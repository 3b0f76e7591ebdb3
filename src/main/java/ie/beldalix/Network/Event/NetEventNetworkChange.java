/*
 * Carries a network state change by storing the NetworkState ordinal under "type" and mapping it
 * back with fromOrdinal, so both sides depend on the same enum order.
 */
package ie.beldalix.Network.Event;

import org.json.JSONException;

import unnamed.NetworkState;

public class NetEventNetworkChange extends NetEvent {
    private NetEventNetworkChange(NetworkState state) throws JSONException {
        super(NetEvent.EventType.kEvent_Network_Change);
        this.json.put("type", state.ordinal());
    }

    /**
     * Returns null instead of throwing when the JSON put fails, so callers must check the result
     * before use.
     */
    public static NetEventNetworkChange create(NetworkState state) {
        NetEventNetworkChange create = null;
        try {
            create = new NetEventNetworkChange(state);
        } catch (JSONException e) {
        }

        return create;
    }

    public final NetworkState getType() {
        // When "type" is missing, 0 is handed to fromOrdinal.
        return NetworkState.fromOrdinal(this.getInt("type", 0));
    }

    public NetEventNetworkChange(NetEvent nle) {
        super(nle);
    }
}
