/*
 * Ticket update that reuses the open-ticket parsing, so its cached state and deadline are filled
 * the same way.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerTicketUpdate extends NetEventPlayerTicketOpen {

	public NetEventPlayerTicketUpdate(final NetEvent other) {
		super(other);
	}
	
}
