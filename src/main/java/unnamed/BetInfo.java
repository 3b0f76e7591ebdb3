package unnamed;

import org.json.JSONObject;

/**
 * Encapsulates a bet JSON object (ante, big & small blind amounts).
 */
public final class BetInfo {
    /**
     * Missing fields, or a null object, read as 0.
     */
    public JSONObject json;

    public BetInfo(JSONObject json) {
        this.json = json;
    }

    public final long getAnte() {
        return JsonUtil.getLong("ante", json, 0);
    }

    public final long getBigBlind() {
        return JsonUtil.getLong("bb", json, 0);
    }

    public final long getSmallBlind() {
        return JsonUtil.getLong("sb", json, 0);
    }
}
