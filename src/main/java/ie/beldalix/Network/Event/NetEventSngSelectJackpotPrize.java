/*
 * Records a jackpot prize selection by reading three values into final fields once, after the
 * super constructor returns.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventSngSelectJackpotPrize extends NetEventBase {

    public final int prizeIndex;
    public final long objectIndex;
    public final long amount;


    public NetEventSngSelectJackpotPrize( NetEvent eventType ) {
        super( eventType );
        // prizeIndex is read as an int, while objectIndex and amount are read as longs.
        prizeIndex  = JsonUtil.getInt2( "iz",      json, 0 );
        objectIndex = JsonUtil.getLong( "objectIx", json, 0 );
        amount      = JsonUtil.getLong( "amount",   json, 0 );
    }
}
