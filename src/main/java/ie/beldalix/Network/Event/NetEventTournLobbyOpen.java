package ie.beldalix.Network.Event;

/**
 * Lobby open with the generic tournament fields.
 */
public class NetEventTournLobbyOpen extends NetEventTournGeneric {
    public NetEventTournLobbyOpen( NetEvent eventType ) {
        super( eventType );
    }
}
