/*
 * Exposes the "new", "old", "st" and "reason" integers of a jurisdictional state change, each 0
 * when absent, through getters that read the JSON on every call.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerJurisdictionalStateChange extends NetEvent {
    public final int getNew() {
        return getInt("new", 0);
    }

    public final int getOld() {
        return getInt("old", 0);
    }

    public final int getState() {
        return getInt("st", 0);
    }

    public final int getReason() {
        return getInt("reason", 0);
    }

    public NetEventPlayerJurisdictionalStateChange(NetEvent nle) {
        super(nle);
    }
}
