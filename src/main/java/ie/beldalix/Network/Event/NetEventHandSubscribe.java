/*
 * Wraps a received hand subscribe event without reading any fields.
 */
package ie.beldalix.Network.Event;

public class NetEventHandSubscribe extends NetEventBase {
    public NetEventHandSubscribe(NetEvent netEvent) {
        super(netEvent);
    }
}
