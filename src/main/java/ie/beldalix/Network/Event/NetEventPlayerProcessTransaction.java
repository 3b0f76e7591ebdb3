/*
 * Transaction event exposing the long values under keys "a" and "b", both defaulting to 0.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerProcessTransaction extends NetEvent {

	public NetEventPlayerProcessTransaction(final NetEvent other) {
		super(other);
	}
	
	public final long getFirst() {
		return getLong("a", 0);
	}
	
	public final long getSecond() {
		return getLong("b", 0);
	}

}
