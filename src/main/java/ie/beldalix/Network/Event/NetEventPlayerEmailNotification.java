/*
 * Reads the "allowed" flag once, in a field initializer that runs after the super constructor.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerEmailNotification extends NetEvent {
    public final boolean allowed = getBoolean("allowed", false);

    public NetEventPlayerEmailNotification(NetEvent nle) {
        super(nle);
    }
}
