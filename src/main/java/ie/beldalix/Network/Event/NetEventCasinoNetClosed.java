/*
 * Marker subtype of NetEventCasino that adds nothing to the copied event.
 */
package ie.beldalix.Network.Event;

public class NetEventCasinoNetClosed extends NetEventCasino {



	public NetEventCasinoNetClosed(NetEvent p) {
		super(p);
	}
}
