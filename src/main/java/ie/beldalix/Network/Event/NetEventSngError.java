/*
 * Tournament error event that reuses NetEventGenericError unchanged.
 */
package ie.beldalix.Network.Event;

public class NetEventSngError extends NetEventGenericError {
    public NetEventSngError(NetEvent event) {
        super(event);
    }
}
