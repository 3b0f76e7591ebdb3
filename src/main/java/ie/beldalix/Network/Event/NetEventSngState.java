/*
 * Copies an Sng state update into four final fields at construction: the state code from "st",
 * plus the start time, round time and fee as longs.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventSngState extends NetEventBase {

    public final int state;
    public final long startTime;
    public final long roundTime;
    public final long fee;

    public NetEventSngState(NetEvent eventType ) {
        super( eventType );
        state     = JsonUtil.getInt2( "st",     json, 0 );
        startTime = JsonUtil.getLong( "start", json, 0 );
        roundTime = JsonUtil.getLong( "rt",    json, 0 );
        fee       = JsonUtil.getLong( "f",     json, 0 );
    }
}
