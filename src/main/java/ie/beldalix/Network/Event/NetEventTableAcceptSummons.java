/*
 * Builds a summons-acceptance event whose one stored value is userIndex, read as a long from
 * "usrIx" while the constructor runs.
 */
package ie.beldalix.Network.Event;

import unnamed.AppUiUtils;
import unnamed.JsonUtil;

public class NetEventTableAcceptSummons extends NetEventBase {

    public final long userIndex;

    public NetEventTableAcceptSummons(NetEvent eventType ) {
        super( eventType );
        JsonUtil.getInt2( "seatIz", json, 0 );
        userIndex = JsonUtil.getLong( "usrIx", json, 0 );
        JsonUtil.getInt2( "avatar", json, 0 );
        JsonUtil.getLong( "f", json, 0 );
        AppUiUtils.nullToEmpty( JsonUtil.getString( "name", json ) );
    }
}
