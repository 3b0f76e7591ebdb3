/*
 * Records a seat's balance update at construction: whether the seat is busted, which seat it is,
 * and the balance as the string under "bs".
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventTableBalance extends NetEventBase {

    public boolean busted;

    public int seatIndex;

    public String balance;

    public NetEventTableBalance(NetEvent eventType ) {
        super( eventType );
        busted         = JsonUtil.isTrue( "bust", json );
        seatIndex      = JsonUtil.getInt2( "seatIz", json, 0 );
        balance        = JsonUtil.getString( "bs", json );
    }
}
