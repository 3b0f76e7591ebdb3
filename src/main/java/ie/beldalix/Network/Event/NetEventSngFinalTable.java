/*
 * Marks a final-table event; the static isFinalTable always returns true.
 */
package ie.beldalix.Network.Event;

public class NetEventSngFinalTable extends NetEventBase {
    public NetEventSngFinalTable(NetEvent event) {
        super(event);
    }

    public static boolean isFinalTable() {
        return true;
    }
}
