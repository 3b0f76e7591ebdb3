/*
 * Wraps a received lobby unsubscribe event, adding no accessors of its own.
 */
package ie.beldalix.Network.Event;

public class NetEventLobbyUnsubscribe extends NetEvent {
    public NetEventLobbyUnsubscribe(NetEvent nle) {
        super(nle);
    }
}
