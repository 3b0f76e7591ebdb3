/*
 * Wraps a received change password event without reading any fields.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerChangePassword extends NetEvent {
    public NetEventPlayerChangePassword(NetEvent nle) {
        super(nle);
    }
}
