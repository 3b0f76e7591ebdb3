/*
 * Reads a limit progress update, where a missing "kind" falls back to 4, a missing "end" to the
 * Limits.maxTime sentinel and a missing "progress" to 0.
 */
package ie.beldalix.Network.Event;

import unnamed.Limits;

public class NetEventPlayerLimitsProgress extends NetEvent {
    public final int getKind() {
        return getInt("kind", 4);
    }

    public final long getProgress() {
        return getLong("progress", 0);
    }

    public final long getEnd() {
        return getLong("end", Limits.maxTime);
    }

    public NetEventPlayerLimitsProgress(NetEvent nle) {
        super(nle);
    }
}
