/*
 * Copies two flag words and an object index out of a rush lobby status update into final fields,
 * once, when constructed.
 */
package ie.beldalix.Network.Event;

public class NetEventRushLobbyUpdateStatusFlags extends NetEventBase {
    public final long flagsFirst;
    public final long flagsSecond;
    public final long objectIndex;

    public NetEventRushLobbyUpdateStatusFlags(NetEvent event) {
        super(event);
        // Reads through the incoming event rather than through this, so the values come from the
        // source event's data.
        flagsFirst = event.getLong("a", 0L);
        flagsSecond = event.getLong("b", 0L);
        objectIndex = event.getLong("objectIx", 0);
    }
}
