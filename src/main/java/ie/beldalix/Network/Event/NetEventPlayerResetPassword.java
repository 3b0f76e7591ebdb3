/*
 * Password-reset event with no fields beyond the base event.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerResetPassword extends NetEvent {

	public NetEventPlayerResetPassword(final NetEvent other) {
		super(other);
	}

}
