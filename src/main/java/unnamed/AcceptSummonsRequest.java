/*
 * Builds a hand-class "accept_summons" message that carries a seat index and an object index, and
 * marks it as expecting a reply.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

public final class AcceptSummonsRequest extends JsonMessage {
	@Override
	public final boolean expectsReply() {
		return true;
	}
	
	private AcceptSummonsRequest(int reqIz, long ix) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Hand.wireName, "accept_summons");
		this.json.put("seatIz", reqIz);
		this.json.put("ix", ix);
	}

	/**
	 * The argument order is swapped relative to the constructor, with ix first here. Returns null
	 * if building the JSON throws.
	 */
	static public AcceptSummonsRequest createAcceptSummons(long ix, int reqIz) {
		AcceptSummonsRequest r = null;

		try {
			r = new AcceptSummonsRequest(reqIz, ix);
		} catch (Exception ignored) {
		}
		
		return r;
	}

}
