/*
 * Builds a tournament-class "+" message naming one object index and marked as not expecting a
 * reply. createTournJoin returns null instead of throwing on failure.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

public final class TournJoinRequest extends JsonMessage {
	@Override
	public final boolean expectsReply() {
		return false;
	}
	
	private TournJoinRequest(long oix) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Tourn.wireName, "+");

		this.json.put("ix", oix);
	}

	static public TournJoinRequest createTournJoin(long oix) {
		TournJoinRequest req = null;

		try {
			req = new TournJoinRequest(oix);
		} catch (Exception ignored) {}

		return req;
	}

}
