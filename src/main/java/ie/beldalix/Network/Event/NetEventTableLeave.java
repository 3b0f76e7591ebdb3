/*
 * Reads a leave event's user index, position, flags and balance into final fields at construction.
 * NetEventTableSit, NetEventTableStand and NetEventTableReturn inherit these fields and this
 * parsing.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventTableLeave extends NetEventBase {

    public final int userIndex;
    public final int position;
    public final int flags;
    public final String balance;

    public NetEventTableLeave(NetEvent eventType ) {
        super( eventType );

        userIndex = JsonUtil.getInt2( "usrIx", json, 0  );
        position  = JsonUtil.getInt2( "ps", json, 0  );
        JsonUtil.isTrue("allin", json );
        flags     = JsonUtil.getInt2( "f", json, 0  );
        JsonUtil.isTrue("bust", json );

        balance = JsonUtil.getString( "bs", json );
    }
}
