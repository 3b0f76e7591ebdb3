/*
 * Exposes the "operator.ix" value of an accept terms event, 0 when absent.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerAcceptTerms extends NetEvent {
    public final int getOperatorIx() {
        return getInt("operator.ix", 0);
    }

    public NetEventPlayerAcceptTerms(NetEvent nle) {
        super(nle);
    }
}
