/*
 * Ticket-order event exposing an object index and an order value.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerTicketOrder extends NetEvent {

	public NetEventPlayerTicketOrder(final NetEvent other) {
		super(other);
	}
	
	public final long getObjectIx() {
		return getLong("objectIx", 0);
	}
	
	public final int getOrder() {
		return getInt("or", 0);
	}

}
