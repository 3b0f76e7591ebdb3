/*
 * Email validation event with no fields beyond the base event.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerValidateEmail extends NetEvent {

	public NetEventPlayerValidateEmail(final NetEvent other) {
		super(other);
	}
	
}
