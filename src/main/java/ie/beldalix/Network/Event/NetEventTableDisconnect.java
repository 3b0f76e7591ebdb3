/*
 * Holds the user index read from "usrIx" at construction. NetEventTableReconnect reuses this
 * parsing unchanged.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventTableDisconnect extends NetEventBase {
    public int userIndex;
    public NetEventTableDisconnect(NetEvent eventType ) {
        super( eventType );
        userIndex = JsonUtil.getInt2( "usrIx", json, 0 );
    }
}
