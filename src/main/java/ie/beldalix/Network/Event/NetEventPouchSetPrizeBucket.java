/*
 * Wraps a pouch prize-bucket event, reading entryIz as a long and iz as an Integer through the
 * base class accessors.
 */
package ie.beldalix.Network.Event;

public class NetEventPouchSetPrizeBucket extends NetEventBase {
    public NetEventPouchSetPrizeBucket(NetEvent event) {
        super(event);
        long entryIndex = getLong("entryIz", 0L);
        Integer iz = getInt("iz", 0);
    }
}
