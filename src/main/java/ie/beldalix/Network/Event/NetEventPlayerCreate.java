/*
 * Wraps a received player create event without reading any fields.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerCreate extends NetEvent {
    public NetEventPlayerCreate(NetEvent nle) {
        super(nle);
    }
}
