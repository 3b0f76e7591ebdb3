/*
 * Exposes the "ix" value of a deny login event, 0 when absent.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerDenyLogin extends NetEvent {
    public final long getIx() {
        return getLong("ix", 0);
    }

    public NetEventPlayerDenyLogin(NetEvent nle) {
        super(nle);
    }
}
