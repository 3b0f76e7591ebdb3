/*
 * Exposes the lobby error code "err", boxed as an Integer and 0 when absent.
 */
package ie.beldalix.Network.Event;

public class NetEventLobbyError extends NetEvent {
    public final Integer getError() {
        return getInt("err", 0);
    }

    public NetEventLobbyError(NetEvent nle) {
        super(nle);
    }
}
