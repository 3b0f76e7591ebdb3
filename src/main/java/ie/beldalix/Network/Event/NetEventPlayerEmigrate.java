/*
 * Wraps a received emigrate event without reading any fields.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerEmigrate extends NetEvent {
    public NetEventPlayerEmigrate(NetEvent nle) {
        super(nle);
    }
}
