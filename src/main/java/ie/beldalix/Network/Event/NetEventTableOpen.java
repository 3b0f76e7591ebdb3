package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventTableOpen extends NetEventTableClose {
    /** "sitout": the player's seat opens the table sitting out. */
    public final boolean sittingOut;

    public NetEventTableOpen(NetEvent eventType ) {
        super( eventType );
        sittingOut = JsonUtil.isTrue( "sitout", json );
    }
}
