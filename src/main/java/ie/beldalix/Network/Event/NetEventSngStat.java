/*
 * Builds an Sng statistics view. The constructor wraps the "d", "level" and "clvl" sub-objects in
 * ModeInfo and TimedBetInfo instances once. Min, avg, max, position and players are looked up in
 * json on every getter call. The three public fields are not final, so callers can replace them
 * after construction.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;
import unnamed.ModeInfo;
import unnamed.TimedBetInfo;

public class NetEventSngStat extends NetEventBase {

    public ModeInfo distribution;

    public TimedBetInfo level;

    public TimedBetInfo currentLevel;

    public NetEventSngStat( NetEvent eventType ) {
        super( eventType );

        // Whatever getObject returns is passed straight to each wrapper, so how a missing key is
        // handled rests with the ModeInfo and TimedBetInfo constructors.
        distribution = new ModeInfo( JsonUtil.getObject( "d",      json ) );
        level        = new TimedBetInfo( JsonUtil.getObject( "level",  json ) );
        currentLevel = new TimedBetInfo( JsonUtil.getObject( "clvl",   json ) );
    }

    public final String getMin(  ){
        return JsonUtil.getString( "min", json );
    }

    public final String getAvg(  ){
        return JsonUtil.getString( "avg",      json );
    }

    public final String getMax(  ){
        return JsonUtil.getString( "max",      json );
    }

    public final int getPosition(  ){
        return JsonUtil.getInt2( "pos",  json, 0 );
    }

    public final int getPlayers(  ){
        return JsonUtil.getInt2( "players", json, 0 );
    }

}
