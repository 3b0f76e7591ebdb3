/*
 * Reports a tournament blind level. The betting details are parsed once into betInfo in the
 * constructor, while stakes, limit, game and the level number are read from the event JSON on each
 * call.
 */
package ie.beldalix.Network.Event;

import unnamed.BetInfo;
import unnamed.JsonUtil;

public class NetEventSngLevel extends NetEventBase {
    public BetInfo betInfo;

    public NetEventSngLevel(NetEvent event) {
        super(event);
        this.betInfo = new BetInfo(JsonUtil.getObject("bet", this.json));
    }

    public final String getStakes() {
        return JsonUtil.getString("stakes", this.json);
    }

    public final String getLimit() {
        return JsonUtil.getString("limit", this.json);
    }

    public final String getGame() {
        return JsonUtil.getString("game", this.json);
    }

    /**
     * The level number comes from the iz key, falling back to 0.
     */
    public final int getLevel() {
        return JsonUtil.getInt2("iz", this.json, 0);
    }
}
