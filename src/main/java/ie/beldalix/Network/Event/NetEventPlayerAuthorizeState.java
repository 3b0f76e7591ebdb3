/*
 * Exposes the "type" and "st" integers of an authorization state event, each 0 when absent.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerAuthorizeState extends NetEvent {
    public final int getType() {
        return getInt("type", 0);
    }

    public final int getState() {
        return getInt("st", 0);
    }

    public NetEventPlayerAuthorizeState(NetEvent nle) {
        super(nle);
    }
}
