/*
 * Upgrade event with no fields beyond the base event.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerUpgrade extends NetEvent {

	public NetEventPlayerUpgrade(final NetEvent other) {
		super(other);
	}
	
}
