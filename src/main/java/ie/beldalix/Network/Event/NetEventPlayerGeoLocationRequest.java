/*
 * Wraps a received geolocation request event, passing it to the base constructor.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerGeoLocationRequest extends NetEvent {
    public NetEventPlayerGeoLocationRequest(NetEvent nle) {
        super(nle);
        getInt("kind", 0);
        getBoolean("phsuppress", false);
        getInt("phcollect", 0);
        getLong("cs_ix", 0);
        getLong("us_ix", 0);
        getLong("refIx", 0);
        getString("geocomply", "");
    }
}
