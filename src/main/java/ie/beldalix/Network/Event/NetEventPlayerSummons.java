/*
 * Summons event describing a seat offer: table, seat, wait index, seat count, and descriptive
 * strings for kind, game, limit and name. The kind is available both as the raw string and as a
 * code from NetEventPlayerSit.KIND_CODES.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerSummons extends NetEvent {

	public NetEventPlayerSummons(final NetEvent other) {
		super(other);
	}

	public final long getTableIx() {
		return getLong("tableIx", 0);
	}
	
	public final int getSeatIx() {
		return getInt("seatIz", 0);
	}
	
	/**
	 * Same lookup as NetEventPlayerSit.getKindCode: "pouch" gives 3, and anything unlisted gives
	 * 0.
	 */
	public final int getKindCode() {
		final String kind = getString("kind", "").toLowerCase();
		return NetEventPlayerSit.KIND_CODES.containsKey(kind) ? NetEventPlayerSit.KIND_CODES.get(kind).intValue() : 0;
	}
	
	public final long getWaitIx() {
		return getLong("waitIx", 0);
	}
	
	public final int getSeats() {
		return getInt("seats", 0);
	}
	
	public final String getKind() {
		return getString("kind", "");
	}
	
	/**
	 * Unlike the other strings here, an absent currency defaults to "play" rather than "".
	 */
	public final String getCurrency() {
		return getString("currency", "play");
	}
	
	public final String getGame() {
		return getString("game", "");
	}
	
	public final String getLimit() {
		return getString("limit", "");
	}

	public final String getName() {
		return getString("name", "");
	}

}
