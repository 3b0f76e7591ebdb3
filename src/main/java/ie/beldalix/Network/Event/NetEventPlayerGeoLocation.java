/*
 * Reads a geolocation result, keeping the "restricted" flag and the "loginmode" and "mode" values
 * in final fields set once in the constructor, each false or 0 when missing.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerGeoLocation extends NetEvent {
    public final long loginMode;
    public final boolean restricted;
    public final long mode;

    public NetEventPlayerGeoLocation(NetEvent nle) {
        super(nle);
        getValue(this.json, "rc", null);
        getLong("aopix", 0);
        this.restricted = getBoolean("restricted", false);
        getInt("a", 0);
        this.loginMode = getLong("loginmode", 0);
        this.mode = getLong("mode", 0);
        getLong("cid", 0);
        getLong("err", 0);
        getInt("reason", 0);
        getBoolean("cge", false);
    }
}
