/*
 * Builds a player-class "ft" message asking for a table of a given kind, seat count, buy-in and
 * money mode. It expects no reply, and the factory returns null on JSON errors.
 */
package unnamed;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONException;

public final class FastTableRequest extends JsonMessage {

	static public FastTableRequest createFastTable(Tourney.TourneyKind tourneyKind, long buyIn, int seatCount, boolean isFree) {
		FastTableRequest r = null;
		try
		{
			r = new FastTableRequest(tourneyKind, buyIn, seatCount, isFree);
		} catch (JSONException ignored) {}
		return r;
	}

	@Override
	public final boolean expectsReply() {
		return false;
	}

	private FastTableRequest(Tourney.TourneyKind tourneyKind, long buyIn, int seatCount, boolean isFree) throws JSONException {
		super(NetEvent.EventClass.kEventClass_Player.wireName, "ft");

		boolean isSatelite = tourneyKind == Tourney.TourneyKind.kTourneyKind_SngSatellite;
		boolean isPrivate = tourneyKind == Tourney.TourneyKind.kTourneyKind_SngOnDemand;

		// satellite and on-demand tables are sent as plain SNG, with the real kind in "sub"
		Tourney.TourneyKind kind = !isSatelite && !isPrivate ? tourneyKind : Tourney.TourneyKind.kTourneyKind_SNG;

		this.json.put("seats", seatCount);
		this.json.put("kind", kind.ordinal());
		// "play" is the inverse of isFree, so a free table sends false.
		this.json.put("play", !isFree);
		this.json.put("buyin", buyIn);

		// Example: kTourneyKind_SngSatellite sends the SNG ordinal as "kind", the satellite
		// ordinal as "sub", and "a" = true. On-demand sends the same pair without "a", and every
		// other kind sends neither.
		if (isSatelite || isPrivate) {
			this.json.put("sub", tourneyKind.ordinal());
			if (isSatelite)
				this.json.put("a", true);
		}
	}
}
