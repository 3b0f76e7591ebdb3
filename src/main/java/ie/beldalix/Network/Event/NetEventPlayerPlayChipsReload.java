/*
 * Play-chips reload event exposing a millisecond timestamp, a count and an amount, each defaulting
 * to 0.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerPlayChipsReload extends NetEvent {

	public NetEventPlayerPlayChipsReload(final NetEvent other) {
		super(other);
	}
	
	public final long getTimestamp() {
		return getLong("ms", 0);
	}
	
	public final int getCount() {
		return getInt("n", 0);
	}
	
	public final long getAmount() {
		return getLong("amount", 0);
	}
	
}
