/*
 * Concrete event that either wraps another event or builds itself from raw JSON plus an event
 * type.
 */
package ie.beldalix.Network.Event;

import org.json.JSONObject;

public class NetEventBase extends NetEvent {

	public NetEventBase(NetEvent packet) {
		super(packet);
	}
	
	public NetEventBase(JSONObject json, EventType type) {
		super(json, type);
	}
}
