/*
 * Builds a pouch-class "-" message naming one object index and marked as not expecting a reply.
 * createPouchLeave returns null instead of throwing when construction fails.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

public final class PouchLeaveRequest  extends JsonMessage {
	@Override
	public final boolean expectsReply() {
		return false;
	}
	
	private PouchLeaveRequest(long ix) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Pouch.wireName, "-");
		this.json.put("ix", ix);
	}

	static public PouchLeaveRequest createPouchLeave(long oix) {
		PouchLeaveRequest resp = null;

		try {
			resp = new PouchLeaveRequest(oix);
		} catch (Exception ignored) {
		}

		return resp;
	}
	
}
