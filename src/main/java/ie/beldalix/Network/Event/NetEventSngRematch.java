/*
 * Wraps an Sng rematch event. isDecided and getEntryIndex read "d" and "entryIz" from json again
 * on each call instead of storing them.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventSngRematch extends NetEventBase {

    public NetEventSngRematch( NetEvent eventType ) {
        super( eventType );
    }

    public final boolean isDecided(    ){
        return JsonUtil.isTrue( "d", json );
    }

    public final int getEntryIndex(   ){
        return JsonUtil.getInt2( "entryIz",  json, 0 );
    }

}
