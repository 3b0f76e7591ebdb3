/*
 * Holds an Sng ready event whose flags are read once, in the constructor, from key "f".
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventSngReady extends NetEventBase {

    public final int flags;

    public NetEventSngReady(NetEvent eventType ) {
        super( eventType );
        flags = JsonUtil.getInt2( "f", json, 0 );
    }
}
