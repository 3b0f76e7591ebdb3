/*
 * Wait-list removal event with no fields beyond the base event.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerWaitRemove extends NetEvent {

	public NetEventPlayerWaitRemove(final NetEvent other) {
		super(other);
	}

}
