package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

import java.util.Date;

import org.json.JSONObject;

/**
 * Handles one location update. The first fix is uploaded off the callback thread, then
 * finishUpdate stops listening and notifies the listener.
 */
public final class LocationUpdater {
   public Context appContext;
   public LocationManager locationManager;
   public Handler timeoutHandler;
   public Runnable timeoutTask;
   public LocationUpdateListener listener;
   public LocationListener locationListener;
   /**
    * Set on the first fix so later fixes are ignored. Cleared when uploadLocation ends.
    */
   boolean inProgress = false;

   public LocationUpdater(Context context) {
      this.locationListener = new UpdaterLocationListener(this);
      // The application context is kept so the updater does not hold a shorter-lived one.
      this.appContext = context.getApplicationContext();
      this.locationManager = (LocationManager) context.getSystemService("location");
   }

   /**
    * Uploads the passed-in location to the location endpoint
    * 
    * @return true if the status code of the response is 204.
    */
   public final boolean uploadLocation(Context context, Location location) {
      boolean wasUploaded = false;

      String xid = DeviceUtils.getRegistrationId(context);
      // Without an xid nothing is sent and false is returned.
      if ((xid != null) && (xid.length() != 0)) {

         try {
            // Populate http params (the json object and the url)
            String scheme = ServerConfig.getInstance().baseUrl;
            String serviceName = "/2.0/location/";
            String endpointUrl = scheme + serviceName;
            String url = endpointUrl + DeviceUtils.getRegistrationId(context) + "/update";

            // post location, and note result
            JSONObject jsonData = new JSONObject();
            jsonData.put("appKey", DeviceUtils.getAppKey(context));
            jsonData.put("lat", location.getLatitude());
            jsonData.put("lng", location.getLongitude());
            jsonData.put("alt", location.getAltitude());
            jsonData.put("accuracy", location.getAccuracy());
            jsonData.put("provider", location.getProvider());
            jsonData.put("speed", location.getSpeed());
            jsonData.put("course", location.getBearing());
            // ts is the send time, not the time of the fix.
            jsonData.put("ts", ActivityHelper.formatDate(new Date()));

            String jsonStr = jsonData.toString();
            new StringBuilder("Sending location using this url: ").append(url).append("  , and posting this data: ").append(jsonStr);
            SdkLog.logScheduleAttempt();
            HttpResult result = ActivityHelper.postJson(url, jsonStr);
            // Only 204 counts as uploaded. Other statuses return false without throwing.
            if (result.statusCode == 204) {
               wasUploaded = true;
               SdkLog.logEvent(SdkLog.RalnevanEvent.RALNEVAN_LOC_UPDATE, "success", jsonStr);
            }

            new StringBuilder("Response: ").append(result.toString());
            SdkLog.logScheduleAttempt();
         } catch (Exception e) {
            SdkLog.RalnevanEvent eventType = SdkLog.RalnevanEvent.RALNEVAN_LOC_UPDATE;
            SdkLog.logInfo();
            SdkLog.logWarning();
         }

      }

      // Cleared on every return, including when there is no xid and after a caught exception.
      this.inProgress = false;
      return wasUploaded;
   }

   /**
    * timeoutHandler, timeoutTask and listener must be set before any finish, or this throws
    * NullPointerException. The location argument is not read.
    */
   static void finishUpdate(LocationUpdater locationUpdater, boolean success, Location location) {
      SdkLog.logVerbose();

      if (DeviceUtils.isGeofencingEnabled(locationUpdater.appContext)) {
         Context context = locationUpdater.appContext;
         String geofenceUpdateTaskClassName = "com.ralnevan.sdk.location.GeofenceUpdateTask";
         // loaded by name; only its constructor is run here
         try {
            // Only the no-argument constructor runs. A missing class or a failing constructor is
            // logged and skipped.
            Class.forName(geofenceUpdateTaskClassName).newInstance();
         } catch (Throwable t) {
            new StringBuilder("Failed to run task: ").append(geofenceUpdateTaskClassName);
            SdkLog.logWarning();
         }
      }

      // Cleanup runs before the listener is told, on success, failure and timeout alike.
      locationUpdater.timeoutHandler.removeCallbacks(locationUpdater.timeoutTask);
      locationUpdater.locationManager.removeUpdates(locationUpdater.locationListener);
      locationUpdater.listener.onComplete(success);
   }
}
