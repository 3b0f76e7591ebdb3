/*
 * Exposes buy-in preferences, an index, a flag word, and default and auto settings under the "nl."
 * and "fl." key prefixes, as plain getters that fall back to 0 for any missing key.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerBuyInPrefs extends NetEvent {
    public NetEventPlayerBuyInPrefs(NetEvent nle) {
        super(nle);
    }

    public final long getIx() {
        return getLong("ix", 0);
    }

    public final int getFlag() {
        return getInt("f", 0);
    }

    public final int getNlDefault() {
        return getInt("nl.dflt", 0);
    }

    public final int getFlDefault() {
        return getInt("fl.dflt", 0);
    }

    public final int getNlAuto() {
        return getInt("nl.auto", 0);
    }

    public final int getFlAuto() {
        return getInt("fl.auto", 0);
    }
}
