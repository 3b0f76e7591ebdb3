/*
 * Wraps an event and exposes the aux_cs string, passing null as its default.
 */
package ie.beldalix.Network.Event;

public class NetEventCasinoPing extends NetEvent {



	public NetEventCasinoPing(NetEvent p) {
		super(p);
	}

	public final String getAuxCs() {
		return getString("aux_cs", null);
	}

}
