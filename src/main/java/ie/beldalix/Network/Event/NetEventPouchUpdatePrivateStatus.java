/*
 * Wraps a pouch private-status event, reading entryIz, flags and b as longs with a fallback of 0
 * in its constructor.
 */
package ie.beldalix.Network.Event;

public class NetEventPouchUpdatePrivateStatus extends NetEventBase {
    public NetEventPouchUpdatePrivateStatus(NetEvent event) {
        super(event);
        long entryIndex = getLong("entryIz", 0L);
        long flags = getLong("flags", 0L);
        long b = getLong("b", 0L);
    }
}
