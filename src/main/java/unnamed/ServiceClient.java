/*
 * Base for clients of one server service. Subclasses name the service and the id key, and this
 * class builds URLs of the form baseUrl/service/appKey/action and posts JSON to them with Apache
 * HttpClient. postLocalRequest is a synchronous call that returns the service's array;
 * EventPostTask posts a single event in the background and ignores the body. Both read the app key
 * from DeviceUtils with the context given at construction, and the task also reads the
 * registration id.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class ServiceClient {

    protected static final String logTag = ServiceClient.class.getName();
    protected Context context;


    /**
     * The base version logs an error and returns null; subclasses override it to supply the path
     * segment.
     */
    protected String getServiceName() {
        SdkLog.logError();
        return null;
    }

    protected String getIdKey() {
        SdkLog.logError();
        return null;
    }

    /**
     * Posts json to baseUrl/service/appKey/local. It returns null for any transport error or
     * non-200 status, and the array under the service-name key for a 200 reply; for "beacons",
     * {"beacons":[...]} yields that array. A body that is not such an object gives an empty array.
     */
    final JSONArray postLocalRequest(JSONObject json) {
        String appKey = DeviceUtils.getAppKey(context);
        // appendPath encodes each segment, so a "/" in the app key does not split the path.
        String url = Uri.parse(ServerConfig.getInstance().baseUrl).buildUpon()
                .appendPath(getServiceName())
                .appendPath(appKey)
                .appendPath("local")
                .build().toString();
        String.format("Regions nearby service: %s url: %s", getServiceName(), url);
        SdkLog.logScheduleAttempt();
        HttpClient httpClient = new DefaultHttpClient();

        //Create the url post
        HttpPost httpPost = new HttpPost(url);
        httpPost.setHeader("Content-Type", "application/json");
        httpPost.setHeader("Accept", "application/json");

        ByteArrayOutputStream oschannel = null;
        try {
            // The body is the JSON text encoded as UTF-8.
            httpPost.setEntity(new ByteArrayEntity(json.toString().getBytes("UTF-8")));
            HttpResponse response = httpClient.execute(httpPost);
            StatusLine statusLine = response.getStatusLine();

            //Success code for posting data
            int statusCode = statusLine.getStatusCode();
            // Only 200 counts as success; any other status, 204 included, fails.
            if (statusCode == 200) {
                oschannel = new ByteArrayOutputStream();
                response.getEntity().writeTo(oschannel);
                oschannel.close();
            } else {
                // The entity stream is closed to release the connection before failing.
                response.getEntity().getContent().close();
                throw new IOException(statusLine.getReasonPhrase());
            }
        } catch (Exception e) {
            SdkLog.logWarning();
            return null;
        }
        JSONArray rj;
        try {
            // oschannel is set at this point because only the 200 branch gets here.
            JSONObject intermediate = new JSONObject(oschannel.toString());
            rj = intermediate.getJSONArray(getServiceName());
        } catch (JSONException e) {
            SdkLog.logWarning();
            rj = new JSONArray();
        }
        return rj;
    }

    public ServiceClient(Context context) {
        this.context = context;
    }

    /**
     * An inner (non-static) class, so each task uses the enclosing client's context, service name
     * and id key; like any AsyncTask, each instance can execute once.
     */
    public final class EventPostTask extends AsyncTask<String, Void, Void> {
        protected EventPostTask() {
        }

        @Override
        protected final Void doInBackground(String... params) {
            return postEvent(params);
        }

        /**
         * Expects exactly two params: the event name, used as the last path segment, and the item
         * id. Any other count is logged and nothing is sent.
         */
        private Void postEvent(String... params) {
            if (params.length != 2) {
                SdkLog.logError();
            } else {
                final String event = params[0];
                String itemId = params[1];

                String appKey = DeviceUtils.getAppKey(context);
                String regId = DeviceUtils.getRegistrationId(context);
                String url = Uri.parse(ServerConfig.getInstance().baseUrl).buildUpon()
                        .appendPath(getServiceName())
                        .appendPath(appKey)
                        .appendPath(event)
                        .build().toString();
                String.format("Register event %s, service: %s url: %s", event, getServiceName(), url);
                SdkLog.logScheduleAttempt();

                JSONObject json = new JSONObject();

                try {
                    // The body is {"xid": registration id, <id key>: item id}, so a beacon client
                    // sends {"xid": ..., "beaconRegionId": ...}.
                    json.put("xid", regId);
                    json.put(getIdKey(), itemId);
                    HttpClient httpClient = new DefaultHttpClient();

                    //Create the url post
                    HttpPost httpPost = new HttpPost(url);
                    httpPost.setHeader("Content-Type", "application/json");
                    httpPost.setHeader("Accept", "application/json");

                    httpPost.setEntity(new ByteArrayEntity(json.toString().getBytes("UTF-8")));
                    HttpResponse response = httpClient.execute(httpPost);
                    StatusLine statusLine = response.getStatusLine();

                    //Success code for posting data
                    int statusCode = statusLine.getStatusCode();
                    // Only 204 counts as success. Other statuses close the stream and fall to the
                    // catch, so the event is logged and dropped without retry.
                    if (statusCode != 204) {
                        response.getEntity().getContent().close();
                        throw new IOException(statusLine.getReasonPhrase());
                    }
                } catch (Exception e) {
                    SdkLog.logWarning();
                }
            }
            return null;
        }
    }
}
