/*
 * Carries a table return event, reusing all of NetEventTableLeave's fields unchanged.
 */
package ie.beldalix.Network.Event;

public class NetEventTableReturn extends NetEventTableLeave {
    public NetEventTableReturn(NetEvent eventType ) {
        super( eventType );
    }
}
