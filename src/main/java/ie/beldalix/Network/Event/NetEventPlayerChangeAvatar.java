/*
 * Reads "a" in a field initializer, which runs after the super constructor has set the JSON.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerChangeAvatar extends NetEvent {
    public final long avatar = getLong("a", 0);

    public NetEventPlayerChangeAvatar(NetEvent nle) {
        super(nle);
    }
}
