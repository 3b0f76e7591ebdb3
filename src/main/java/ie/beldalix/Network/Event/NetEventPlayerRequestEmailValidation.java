/*
 * Email-validation request event with no fields beyond the base event.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerRequestEmailValidation extends NetEvent {

	public NetEventPlayerRequestEmailValidation(final NetEvent other) {
		super(other);
	}

}
