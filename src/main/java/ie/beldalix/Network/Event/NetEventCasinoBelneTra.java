/*
 * Event subtype that only copies the source event; it adds no fields or accessors.
 */
package ie.beldalix.Network.Event;

public class NetEventCasinoBelneTra extends NetEvent {
	public NetEventCasinoBelneTra(NetEvent ev) { super(ev); }
}
