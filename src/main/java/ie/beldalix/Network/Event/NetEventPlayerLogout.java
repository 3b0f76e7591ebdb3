/*
 * Logout event type that adds nothing to the wrapped base event.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerLogout extends NetEvent {
	
	public NetEventPlayerLogout(final NetEvent other) {
		super(other);
	}
	
}
