/*
 * Exposes an email "address" string and its "validated" flag, falling back to an empty string and
 * false.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerEmail extends NetEvent {
    public NetEventPlayerEmail(NetEvent nle) {
        super(nle);
    }

    public final String getAddress() {
        return getString("address", "");
    }

    public final boolean isValidated() {
        return getBoolean("validated", false);
    }
}
