/*
 * Casino error event; all error decoding comes from NetEventGenericError.
 */
package ie.beldalix.Network.Event;

public class NetEventCasinoError extends NetEventGenericError {

	public NetEventCasinoError(NetEvent p) {
		super(p);
	}

}
