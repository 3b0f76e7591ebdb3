/*
 * Wraps a bet offer with a time limit. The ms field becomes an absolute expiry when the object is
 * built, and getSecondsLeft counts down against it.
 */
package unnamed;

import org.json.JSONObject;

public final class TimedBetInfo {
    private final JSONObject json;
    public final BetInfo bet;
    private long expiresAt;

    public TimedBetInfo(JSONObject json) {
        this.json = json;
        this.bet = new BetInfo(JsonUtil.getObject("bet", this.json));

        // ms is read only here, so the countdown starts at construction.
        expiresAt = getMs() + System.currentTimeMillis();
    }

    public final boolean hasJson() {
        return json != null;
    }

    public final long getBetBigBlind() {
        return bet.getBigBlind();
    }

    public final long getBetSmallBlind() {
        return bet.getSmallBlind();
    }

    public final long getMs() {
        return JsonUtil.getLong("ms", json, 0);
    }

    public final long getSecondsLeft() {
        // Integer division truncates toward zero: 30000 ms left gives 30, 500 ms left gives 0, and
        // the result turns negative after expiry.
        return (expiresAt - System.currentTimeMillis()) / 1000;
    }
}
