/*
 * Reads withdraw details from json on every call: the user and entry indices as longs and the
 * player count as an int.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventSngWithdraw extends NetEventBase {
    public NetEventSngWithdraw( NetEvent eventType ) {
        super( eventType );
    }

    public final long getUserIndex(){
        return JsonUtil.getLong( "usrIx", json, 0 );
    }

    /**
     * Here "entryIz" is read as a long, while NetEventSngRematch reads the same key as an int.
     */
    public final long getEntryIndex(){
        return JsonUtil.getLong( "entryIz", json, 0 );
    }

    public final int getPlayers(){
        return JsonUtil.getInt2( "players", json, 0 );
    }

}
