/*
 * Carries a table error event, taking all its behaviour from NetEventGenericError and adding
 * nothing.
 */
package ie.beldalix.Network.Event;

public class NetEventTableError extends NetEventGenericError {

    public NetEventTableError(NetEvent eventType ) {
        super( eventType );
    }
}
