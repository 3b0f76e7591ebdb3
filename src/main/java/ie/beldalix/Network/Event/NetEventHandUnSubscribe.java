/*
 * Wraps a received hand unsubscribe event without reading any fields.
 */
package ie.beldalix.Network.Event;

public class NetEventHandUnSubscribe extends NetEventBase {
    public NetEventHandUnSubscribe(NetEvent netEvent) {
        super(netEvent);
    }
}
