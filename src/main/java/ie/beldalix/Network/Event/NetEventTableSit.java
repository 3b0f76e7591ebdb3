/*
 * Extends the leave parsing with the user name, seat index and avatar. Because the class is final,
 * no class extends it. Its three own fields and the four inherited ones are all fixed at
 * construction.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public final class NetEventTableSit extends NetEventTableLeave {

    public final String userName;
    public final int seatIndex;
    public final int avatar;

    public NetEventTableSit(NetEvent eventType ) {
        super( eventType );

        userName  = JsonUtil.getString( "name", json );
        seatIndex = JsonUtil.getInt2( "seatIz", json, 0  );
        avatar    = JsonUtil.getInt2( "avatar", json, 0  );
    }
}
