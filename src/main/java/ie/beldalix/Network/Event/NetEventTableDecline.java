package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

/**
 * Decline event storing only the user index.
 */
public class NetEventTableDecline extends NetEventBase {

    //TODO: Why userIndex type is an integer here?
    public final int userIndex;

    public NetEventTableDecline(NetEvent eventType ) {
        super( eventType );
        userIndex = JsonUtil.getInt2( "usrIx", json, 0 );
    }
}
