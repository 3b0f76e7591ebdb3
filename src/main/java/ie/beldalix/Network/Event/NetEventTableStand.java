/*
 * Carries a stand event on top of the inherited leave fields, adding a getter for the user index.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventTableStand extends NetEventTableLeave {

    public NetEventTableStand(NetEvent eventType ) {
        super( eventType );
    }

    /**
     * Reads "usrIx" again on each call; this is the same key the inherited userIndex field already
     * took at construction.
     */
    public final int getUserIndex() {
        return JsonUtil.getInt2( "usrIx", json, 0 );
    }
}
