/*
 * Captures a buy at a table. The seat index, stake string, amount and position are all fixed when
 * the event is built.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventTableBuy extends NetEventBase {
    /**
     * Field initializers run after the super constructor returns and before the constructor body,
     * so json is read here at the same stage as the other fields.
     */
    public final int    seatIndex  = JsonUtil.getInt2( "seatIz", json, 0 );
    public final String stake;
    public final long   amount;
    public final int    position;

    public NetEventTableBuy( NetEvent eventType ) {
        super( eventType );
        JsonUtil.getInt2( "usrIx", json, 0 );
        stake    = JsonUtil.getString( "bs", json );
        amount   = JsonUtil.getLong( "amount", json, 0 );
        position = JsonUtil.getInt2( "ps", json, 0 );
    }
}
