/*
 * Client for the "beacons" service: it asks the server which beacon regions lie near a given major
 * value and reports region events. getNearbyRegions posts on the calling thread through
 * postLocalRequest and turns each JSON element into a BeaconRegion. The four event methods hand an
 * event name and a beacon id to an EventPostTask, which posts on a background thread.
 */
package unnamed;

import android.content.Context;

import com.ralnevan.sdk.beacons.BeaconService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BeaconApiClient extends ServiceClient {

    @Override
    protected final String getServiceName() {
        // Used both as a URL path segment and as the key of the array read from the response body.
        return "beacons";
    }

    @Override
    protected final String getIdKey() {
        // Key under which EventPostTask sends the beacon id.
        return "beaconRegionId";
    }

    public BeaconApiClient(BeaconService beaconService, Context context) {
        super(context);
    }

    public final ArrayList<BeaconRegion> getNearbyRegions(Integer major, Integer maxBeacons) {
        SdkLog.logScheduleAttempt();

        ArrayList<BeaconRegion> out = null;
        // If either argument is missing, no request is made.
        if (major == null || maxBeacons == null) {
            return null;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("major", major);
            json.put("maxBeacons", maxBeacons);
        } catch (JSONException e) {
            // A failed put is only logged; the request still goes out with whatever fields were
            // set.
            SdkLog.logError();
        }

        // A null result (transport error or non-200 status) makes resp.length() throw below, and
        // the catch turns that into a null return. An unreadable body gives an empty array and so
        // an empty list.
        JSONArray resp = postLocalRequest(json);
        out = new ArrayList<BeaconRegion>();

        try {
            for (int i = 0; i < resp.length(); i++) {
                JSONObject rj = resp.getJSONObject(i);
                BeaconRegion reg = new BeaconRegion(rj);
                out.add(reg);
            }
        } catch (Exception ex) {
            // Any failure while building regions throws away the partial list.
            SdkLog.logWarning();
            out = null;
        }

        return out;
    }

    public final void enterRegion(String beaconId) {
        // Each event is posted once on its own task; failures are only logged.
        new EventPostTask().execute(new String[]{"enter", beaconId});
    }

    public final void dwellRegion(String beaconId) {
        new EventPostTask().execute(new String[]{"dwell", beaconId});
    }

    public final void exitRegionWithDwell(String beaconId) {
        new EventPostTask().execute(new String[]{"exitWithDwell", beaconId});
    }

    public final void exitRegionWithoutDwell(String beaconId) {
        new EventPostTask().execute(new String[]{"exitWithoutDwell", beaconId});
    }

}
