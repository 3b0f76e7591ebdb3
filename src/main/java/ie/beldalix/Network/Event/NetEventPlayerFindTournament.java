/*
 * Reads "pix" and "sat" once at construction, after the super constructor has set the JSON.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerFindTournament extends NetEvent {
    public final long pix = getLong("pix", 0);
    public final boolean sat = getBoolean("sat", false);

    public NetEventPlayerFindTournament(NetEvent nle) {
        super(nle);
    }
}
