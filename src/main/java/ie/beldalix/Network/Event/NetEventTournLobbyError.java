/*
 * Carries a tournament lobby error, taking all its behaviour from NetEventGenericError.
 */
package ie.beldalix.Network.Event;

public class NetEventTournLobbyError extends NetEventGenericError {
    public NetEventTournLobbyError( NetEvent eventType ) {
        super( eventType );
    }
}
