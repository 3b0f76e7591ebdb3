/*
 * Builds a hand-class "buyinfo" event keyed by one index. createBuyInfo returns null if
 * construction throws.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

public final class BuyInInfoRequest extends BaseEvent {
	static public BuyInInfoRequest createBuyInfo(long eventId) {
		BuyInInfoRequest req = null;

		try {
			req = new BuyInInfoRequest(eventId);
		} catch (Exception ignored) {
		}

		return req;
	}
	
	private BuyInInfoRequest(long pix) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Hand.wireName, "buyinfo");
		json.put("ix", pix);
	}
}
