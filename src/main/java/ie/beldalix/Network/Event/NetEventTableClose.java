/*
 * Reads the hand index as a long from "handIx" and the hand slot as an int from "handIz" once, at
 * construction. NetEventTableOpen extends this parsing.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventTableClose extends NetEventBase {

    public long    handIndex;
    public int     handSlot;

    public NetEventTableClose(NetEvent eventType ) {
        super( eventType );

        handIndex = JsonUtil.getLong( "handIx", json, 0  );
        handSlot  = JsonUtil.getInt2( "handIz",  json, 0  );
    }
}
