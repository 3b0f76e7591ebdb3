/*
 * Marker subtype of NetEventBase that adds nothing to the copied event.
 */
package ie.beldalix.Network.Event;

public class NetEventHandEnd extends NetEventBase {



	public NetEventHandEnd(NetEvent p) {
		super(p);
	}
}
