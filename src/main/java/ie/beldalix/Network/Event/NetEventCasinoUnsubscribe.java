/*
 * Marker subtype that only copies the source event, with no accessors of its own.
 */
package ie.beldalix.Network.Event;

public class NetEventCasinoUnsubscribe extends NetEvent {



	public NetEventCasinoUnsubscribe(NetEvent p) {
		super(p);
	}
}
