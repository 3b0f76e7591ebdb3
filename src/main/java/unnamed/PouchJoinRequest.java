/*
 * Builds a pouch-class "+" message naming one object index and marked as not expecting a reply.
 * createPouchJoin returns null instead of throwing when construction fails.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

public final class PouchJoinRequest extends JsonMessage {
	@Override
	public final boolean expectsReply() {
		return false;
	}
	
	private PouchJoinRequest(long oix) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Pouch.wireName, "+");
		this.json.put("ix", oix);
	}

	static public PouchJoinRequest createPouchJoin(long oix) {
		PouchJoinRequest r = null;

		try {
			r = new PouchJoinRequest(oix);
		} catch (Exception ignored) {
		}
		
		return r;
	}
	
}
