/*
 * Ticket opt-in event exposing object index, type and state, each defaulting to 0.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerTicketOptIn extends NetEvent {

	public NetEventPlayerTicketOptIn(final NetEvent other) {
		super(other);
	}
	
	public final long getObjectIx() {
		return getLong("objectIx", 0);
	}

	public final int getType() {
		return getInt("type", 0);
	}
	
	public final int getState() {
		return getInt("st", 0);
	}
	
}
