/*
 * Wraps a received lobby reset event, adding no accessors of its own.
 */
package ie.beldalix.Network.Event;

public class NetEventLobbyReset extends NetEvent {
    public NetEventLobbyReset(NetEvent nle) {
        super(nle);
    }
}
