/*
 * Reads a lobby subscription, overriding getIndex to return "objectIx" so every caller of getIndex
 * sees that value, while getBaseObjectIx still reaches the inherited index.
 */
package ie.beldalix.Network.Event;

public class NetEventLobbySubscribe extends NetEvent {
    public final long getBaseObjectIx() {
        return super.getIndex();
    }

    public final long getPix() {
        return getLong("pix", 0);
    }

    public NetEventLobbySubscribe(NetEvent nle) {
        super(nle);
    }

    @Override
    public final long getIndex() {
        return getLong("objectIx", 0);
    }
}
