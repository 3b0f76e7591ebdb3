/*
 * Exposes buy-in limits and identifiers, reading each value from json on every call.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventTableBuyInfo extends NetEventBase {
    public NetEventTableBuyInfo( NetEvent eventType ) {
        super( eventType);
    }


    public final long getMinAmount(){
        //  Min amount of buy-in.
        return JsonUtil.getLong( "minamount", json, 0 );
    }

    /**
     * getAmount and getBuyinAmount read the same "amount" key, so they always return the same
     * value.
     */
    public final long getAmount(){
        return JsonUtil.getLong( "amount", json, 0 );
    }

    /**
     * This method is static and tied to no event: it returns 0 without reading any json.
     */
    public static long getDefaultAmount(){
        return 0;
    }

    public final int getUserIndex(){
        return JsonUtil.getInt2( "usrIx", json, 0 );
    }

    public final long getTicketIndex(){
        return JsonUtil.getLong( "ticketIx", json, 0 );
    }

    public final long getBuyinAmount(){
        ///buyin amount
        return JsonUtil.getLong( "amount", json, 0 );
    }
}
