/*
 * Sit event exposing table, seat and entry indices, plus a kind string mapped to a numeric code
 * through a static table. NetEventPlayerSummons reads the same table, so any edit to it affects
 * both classes.
 */
package ie.beldalix.Network.Event;

import java.util.HashMap;

public class NetEventPlayerSit extends NetEvent {
	
	/**
	 * Public and mutable. Adding or changing a kind here changes getKindCode in this class and in
	 * NetEventPlayerSummons.
	 */
	public final static HashMap<String, Integer> KIND_CODES = new HashMap<>(3);
	
	static {
		KIND_CODES.put("ring",  1);
		KIND_CODES.put("pouch", 3);
		KIND_CODES.put("tourn", 2);
	}

	public NetEventPlayerSit(final NetEvent other) {
		super(other);
	}

	public final long getIx() {
		return getLong("ix", 0);
	}

	public final long getPix() {
		return getLong("pix", 0);
	}

	public final long getTableIx() {
		return getLong("tableIx", 0);
	}

	public final long getEntryIx() {
		return getLong("entryIz", 0);
	}

	public final int getSeatIx() {
		return getInt("seatIz", 0);
	}

	public final boolean isRpm() {
		return getBoolean("rpm", false);
	}
	
	/**
	 * Lower-cases the kind first, so "Ring" and "RING" both give 1. An absent or unlisted kind
	 * gives 0.
	 */
	public final int getKindCode() {
		final String kind = getString("kind", "").toLowerCase();
		return KIND_CODES.containsKey(kind) ? KIND_CODES.get(kind).intValue() : 0;
	}
	
	public final long getDisplayOption() {
		return getLong("d.opt", 0);
	}

}
