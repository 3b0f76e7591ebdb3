/*
 * Reads the "url" string once at construction, empty when absent.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerExtGameRequest extends NetEvent {
    public final String url = getString("url", "");

    public NetEventPlayerExtGameRequest(NetEvent nle) {
        super(nle);
    }
}
