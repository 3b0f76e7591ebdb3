/*
 * Describes a table's game at construction. It stores the game and limit strings, the stakes
 * string returned by getStakes, and the bet blinds built from the "bet" sub-object.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventTableGame extends NetEventBase {
    public String   game;
    public String   limit;
    private String   stakes;
    public NetEventPouchInfo.Blinds bet;

    public NetEventTableGame(NetEvent eventType) {
        super( eventType );
        JsonUtil.isTrue( "new", json );
        game   = JsonUtil.getString( "game", json );
        limit  = JsonUtil.getString( "limit", json );
        stakes = JsonUtil.getString( "stakes", json );
        // Whatever getObject returns for "bet" is handed directly to the Blinds constructor, which
        // decides how a missing object is treated.
        bet    = new NetEventPouchInfo.Blinds( JsonUtil.getObject( "bet", json ) );
    }

    public String getStakes() { return stakes; }
}
