/*
 * Carries a tournament lobby update, with all its parsing taken from NetEventTournGeneric.
 */
package ie.beldalix.Network.Event;

public class NetEventTournLobbyUpdate extends NetEventTournGeneric {
    public NetEventTournLobbyUpdate( NetEvent eventType ) {
        super( eventType );
    }
}
