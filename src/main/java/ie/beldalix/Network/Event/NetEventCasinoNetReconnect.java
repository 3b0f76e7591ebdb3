/*
 * Marker subtype of NetEventCasino that only forwards the source event.
 */
package ie.beldalix.Network.Event;

public class NetEventCasinoNetReconnect extends NetEventCasino {



	public NetEventCasinoNetReconnect(NetEvent p) {
		super(p);
	}

}
