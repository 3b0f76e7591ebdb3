/*
 * Wraps an event and exposes ix, type and table as ints defaulting to 0, and the "d" payload as a
 * string.
 */
package ie.beldalix.Network.Event;

public class NetEventCasinoMessage extends NetEvent {



	public NetEventCasinoMessage(NetEvent p) {
		super(p);
	}
	public final int getIx() {
		return getInt("ix", 0);
	}
	public final int getType() {
		return getInt("type", 0);
	}
	public final int getTable() {
		return getInt("table", 0);
	}
	public final String getData() {
		return getString("d", "");
	}
}
