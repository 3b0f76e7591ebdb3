/*
 * Serializable value holder for one beacon region, filled from a server JSON object.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class BeaconRegion implements Serializable {

    public double radius;
    public String beaconRegionId;
    public Long dwell;
    public Integer major;
    public Integer minor;

    /**
     * Fields are read in order. If one is missing or malformed, the rest keep their defaults
     * (radius 0.0, the others null) and the error is only logged.
     */
    BeaconRegion(JSONObject json) {
        try {
            radius = json.getDouble("radius");
            beaconRegionId = json.getString("beaconRegionId");
            dwell = json.getLong("dwell");
            major = json.getInt("major");
            minor = json.getInt("minor");
        } catch (JSONException e) {
            SdkLog.logError();
        }
    }
}
