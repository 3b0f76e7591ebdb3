/*
 * Builds a hand-class "stand" event for one index. createStand returns null if construction
 * throws.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

public final class StandRequest extends BaseEvent {
	static public StandRequest createStand(long eventId) {
		StandRequest req = null;
		
		try {
			req = new StandRequest(eventId);
		} catch (Exception ignored) {}
		
		return req;
	}

	private StandRequest(long pix) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Hand.wireName, "stand");

		this.json.put("ix", pix);
	}

	
}
