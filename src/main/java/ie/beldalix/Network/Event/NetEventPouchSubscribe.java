/*
 * Marks a pouch subscribe event; it carries nothing beyond what NetEventBase holds.
 */
package ie.beldalix.Network.Event;

public class NetEventPouchSubscribe extends NetEventBase {
    public NetEventPouchSubscribe(NetEvent event) {
        super(event);
    }
}
