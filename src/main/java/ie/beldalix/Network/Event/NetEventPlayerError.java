/*
 * Player error event whose behaviour comes entirely from NetEventGenericError.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerError extends NetEventGenericError {
    public NetEventPlayerError(NetEvent nle) {
        super(nle);
    }
}
