/*
 * Reads a limit change request, where "new" falls back to Limits.noValue, "ts" to Limits.maxTime,
 * "kind" to 4 as in the progress event, and "mode" to 0.
 */
package ie.beldalix.Network.Event;

import unnamed.Limits;

public class NetEventPlayerLimitsRequest extends NetEvent {
    public final long getNew() {
        return getLong("new", Limits.noValue);
    }

    public final int getMode() {
        return getInt("mode", 0);
    }

    public final int getKind() {
        return getInt("kind", 4);
    }

    public final long getTs() {
        return getLong("ts", Limits.maxTime);
    }

    public NetEventPlayerLimitsRequest(NetEvent nle) {
        super(nle);
    }
}
