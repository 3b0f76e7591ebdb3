package ie.beldalix.Network.Event;

/**
 * Lobby open with the generic tournament fields.
 */
public class NetEventTournLobbyOpen extends NetEventTournGeneric {
    public NetEventTournLobbyOpen( NetEvent eventType ) {
        super( eventType );
    }

    /** Nonzero for a tournament with a fixed field: its row shows the player limit. */
    public final long getSeatFlags() {
        return getLong( "seats", (long)0 );
    }

    public final int getMaxPlayers() {
        return getInt( "max", 0 );
    }

    public final String getSubtitle() {
        return getString( "sub", "" );
    }
}
