/*
 * Password request event with no fields beyond the base event.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerRequestPassword extends NetEvent {

	public NetEventPlayerRequestPassword(final NetEvent other) {
		super(other);
	}
	
}
