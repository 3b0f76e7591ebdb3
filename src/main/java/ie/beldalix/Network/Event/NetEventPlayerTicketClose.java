/*
 * Ticket-close event exposing object index, currency, balance and mode, defaulting to 0 or "".
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerTicketClose extends NetEvent {

	public NetEventPlayerTicketClose(final NetEvent event) {
		super(event);
	}
	
	public final long getObjectIx() {
		return getLong("objectIx", 0);
	}

	public final String getCurrency() {
		return getString("currency", "");
	}
	
	public final long getBalance() {
		return getLong("balance", 0);
	}
	
	public final int getMode() {
		return getInt("mode", 0);
	}
	
}
