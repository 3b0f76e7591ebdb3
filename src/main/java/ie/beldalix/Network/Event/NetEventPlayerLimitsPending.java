/*
 * Exposes four pending limit values under keys "l0" to "l3", each read as an int and 0 when
 * absent.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerLimitsPending extends NetEvent {
    public final int getL1() {
        return getInt("l1", 0);
    }

    public final int getL2() {
        return getInt("l2", 0);
    }

    public final int getL3() {
        return getInt("l3", 0);
    }

    public final int getL0() {
        return getInt("l0", 0);
    }

    public NetEventPlayerLimitsPending(NetEvent nle) {
        super(nle);
    }
}
