/*
 * Marker subtype of NetEventCasino; only its class distinguishes it from the copied event.
 */
package ie.beldalix.Network.Event;

public class NetEventCasinoNetConnect extends NetEventCasino {



	public NetEventCasinoNetConnect(NetEvent p) {
		super(p);
	}
}
