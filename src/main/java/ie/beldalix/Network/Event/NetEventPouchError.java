/*
 * Pouch error event that takes all its handling from NetEventGenericError.
 */
package ie.beldalix.Network.Event;

public class NetEventPouchError extends NetEventGenericError {

	public NetEventPouchError(final NetEvent other) {
		super(other);
	}
	
}
