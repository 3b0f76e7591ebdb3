/*
 * Hand-level error event; all decoding comes from NetEventGenericError.
 */
package ie.beldalix.Network.Event;

public class NetEventHandError extends NetEventGenericError {

	public NetEventHandError(NetEvent p) {
		super(p);
	}

}
