/*
 * Marker subtype that only copies the source event; it adds no accessors.
 */
package ie.beldalix.Network.Event;

public class NetEventCasinoSubscribe extends NetEvent {



	public NetEventCasinoSubscribe(NetEvent p) {
		super(p);
	}
}
