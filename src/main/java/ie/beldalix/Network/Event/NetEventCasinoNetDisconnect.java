/*
 * Marker subtype of NetEventCasino with no fields beyond the copied event.
 */
package ie.beldalix.Network.Event;

public class NetEventCasinoNetDisconnect extends NetEventCasino {



	public NetEventCasinoNetDisconnect(NetEvent p) {
		super(p);
	}
}
