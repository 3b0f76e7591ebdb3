package unnamed;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;

import java.util.LinkedList;
import java.util.List;

/**
 * One shared instance holds a LocationClient that calls back into this object for connection and
 * geofence results.
 */
public final class GeofenceReporter implements GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener, LocationClient.OnAddGeofencesResultListener,
		LocationClient.OnRemoveGeofencesResultListener {
	private static final Object instanceLock = new Object();
	private static GeofenceReporter instance = null;
	public LocationClient locationClient;
	public boolean connectionPending = false;
	public Context appContext;
	public final Object pendingLock = new Object();
	public GeofenceBatch pendingBatch = null;

	public static final class GeofenceBatch {
		List geofenceIds;
		List errorIds;
		List exitIds;
		List enterIds;
		Location location;

		private GeofenceBatch(Location location) {
			this.location = location;
			this.geofenceIds = null;
			this.enterIds = new LinkedList();
			this.exitIds = new LinkedList();
			this.errorIds = new LinkedList();
		}

		/**
		 * Starts a batch with a null location, null geofenceIds, and empty enter, exit and error
		 * lists.
		 */
		public GeofenceBatch(Location location, byte b) {
			this(null);
		}
	}

	/**
	 * The context from the first call is kept. Contexts from later calls are not used.
	 */
	public static GeofenceReporter getInstance(Context paramContext) {
		if (instance != null) {
			return instance;
		}
		synchronized (instanceLock) {
			if (instance == null) {
				instance = new GeofenceReporter(paramContext);
			}
			return instance;
		}
	}

	/**
	 * Returns true only on HTTP 204. Any other status or exception gives false. The path ends with
	 * the app key and "/enter" or "/exit".
	 */
	boolean sendGeofenceReport(String geofenceId, boolean enter) {
		boolean rc = false;
		String appKey = SdkManager.getAppKey(this.appContext);


		// gather up necessary components for the url
		String endpoint = ServerConfig.getInstance().baseUrl + "/2.5/locations/";

		// Populate the enter/exit
		String enterExitString;
		if (enter) {
			enterExitString = "enter";
		} else {
			enterExitString = "exit";
		}

		// Build final url
		String url = endpoint + appKey + "/" + enterExitString;

		try {
			new StringBuilder("sendGeofenceReportUpdateToNimbusCloud: sending ").append(enter ? "entering" : "exiting").append(" event for geofence: ").append(geofenceId);
			SdkLog.logScheduleAttempt();

			// JSON body with the XID and the region id
			String jsonPayload = "{\"xid\": \"" + SdkManager.getRegistrationId(this.appContext) + "\", \"regionId\": \"" + geofenceId + "\"}";
			// The body carries the registration id as xid and the geofence id as regionId.
			HttpResult result = ActivityHelper.postData(url, jsonPayload, "json");
			if (result.statusCode == 204) {
				rc = true;
			}
		} catch (Exception e) {
			new StringBuilder("Failed to send ").append(enter ? "entering" : "exiting").append(" event for region: ").append(geofenceId);
			SdkLog.logWarning();
		}

		return rc;
	}

	private GeofenceReporter(Context appContext) {
		this.appContext = appContext;
		this.locationClient = new LocationClient(appContext, this, this);
	}
}
