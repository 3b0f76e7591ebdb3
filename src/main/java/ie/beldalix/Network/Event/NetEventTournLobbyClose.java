/*
 * Carries a tournament lobby close, with all its parsing taken from NetEventTournGeneric.
 */
package ie.beldalix.Network.Event;

public class NetEventTournLobbyClose extends NetEventTournGeneric {
    public NetEventTournLobbyClose( NetEvent eventType ) {
        super( eventType );
    }
}
