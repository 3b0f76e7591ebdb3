/*
 * Reads an Sng payout change from the inherited json. Nothing is cached: each getter looks up its
 * key again on every call, passing 0 as the int fallback where one applies.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventSngPayoutChanged extends NetEventBase {
    public NetEventSngPayoutChanged(NetEvent eventType ) {
        super( eventType );
    }

    public final int getMax(     ){
        return JsonUtil.getInt2( "max",        json, 0 );
    }

    public final String getTotal(     ){
        return JsonUtil.getString( "total",        json );
    }

    /**
     * The three Bs getters differ only in the array index in the "d[n].bs" path, so each reads a
     * different entry of the same list.
     */
    public final String getFirstBs(  ){
        return JsonUtil.getString( "d[0].bs", json );
    }

    public final String getSecondBs(  ){
        return JsonUtil.getString( "d[1].bs", json );
    }

    public final String getThirdBs(  ){
        return JsonUtil.getString( "d[2].bs", json );
    }

}
