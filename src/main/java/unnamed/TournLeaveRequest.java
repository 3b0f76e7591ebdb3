/*
 * Builds a tournament-class "-" message naming one object index and marked as not expecting a
 * reply. createTournLeave returns null instead of throwing on failure.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

public final class TournLeaveRequest extends JsonMessage {
	@Override
	public final boolean expectsReply() {
		return false;
	}
	
	static public TournLeaveRequest createTournLeave(long oix) {
		TournLeaveRequest req = null;

		try {
			req = new TournLeaveRequest(oix);
		} catch (Exception ignored) {}

		return req;
	}

	private TournLeaveRequest(long oix) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Tourn.wireName, "-");

		this.json.put("ix", oix);
	}
}
