/*
 * Carries a table reconnect event, reusing the user index parsing of NetEventTableDisconnect.
 */
package ie.beldalix.Network.Event;

public class NetEventTableReconnect extends NetEventTableDisconnect {
    public NetEventTableReconnect(NetEvent eventType ) {
        super( eventType );
    }
}
