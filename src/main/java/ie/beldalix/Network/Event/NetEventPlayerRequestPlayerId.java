/*
 * Player-id request event with no fields beyond the base event.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerRequestPlayerId extends NetEvent {

	public NetEventPlayerRequestPlayerId(final NetEvent other) {
		super(other);
	}
	
}
