/*
 * Reads a pending status as a long and the seat index narrowed to a byte.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventTablePendingStatus extends NetEventBase {

    public long status;

    public byte seatIndex;

    public NetEventTablePendingStatus(NetEvent eventType ) {
        super( eventType );

        status    = JsonUtil.getLong( "st", json, 0  );
        // The cast keeps only the low eight bits, so 300 becomes 44 and 200 becomes -56.
        seatIndex = (byte)JsonUtil.getInt2( "seatIz", json, 0 );
    }
}
