/*
 * Marks a pouch unsubscribe event; it carries nothing beyond what NetEventBase holds.
 */
package ie.beldalix.Network.Event;

public class NetEventPouchUnSubscribe extends NetEventBase {
    public NetEventPouchUnSubscribe(NetEvent event) {
        super(event);
    }
}
