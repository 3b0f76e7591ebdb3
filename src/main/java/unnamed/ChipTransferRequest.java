/*
 * Builds a player-class "td" transfer message: the target object index, the ticket kind sent as
 * its index field, and the amount. It expects no reply, and createTransfer returns null on a JSON
 * error.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

public final class ChipTransferRequest extends JsonMessage {

	private ChipTransferRequest(long ix, TicketList.TicketType kind, long amount) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Player.wireName, "td");
		this.json.put("objectIx", ix);
		this.json.put("kind", kind.index);
		this.json.put("amount", amount);
	}

	@Override
	public final boolean expectsReply() {
		return false;
	}

	public static ChipTransferRequest createTransfer(long ix, TicketList.TicketType kind, long amount) {
		ChipTransferRequest r = null;

		try {
			r = new ChipTransferRequest(ix, kind, amount);
		} catch (JSONException ignored) {
		}

		return r;
	}
}
