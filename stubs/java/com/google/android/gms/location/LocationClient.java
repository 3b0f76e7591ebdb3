// Stand-in for Google Play services' LocationClient: watches its geofences through the framework's LocationManager.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocationClient implements LocationListener {
    private static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    private static final String EXTRA_IDS = "com.google.android.location.intent.extra.geofence_list";
    private static final String EXTRA_ERROR = "gms_error_code";

    public interface OnAddGeofencesResultListener {
        default void onAddGeofencesResult(int statusCode, String[] geofenceRequestIds) {
        }
    }

    public interface OnRemoveGeofencesResultListener {
        default void onRemoveGeofencesByRequestIdsResult(int statusCode, String[] geofenceRequestIds) {
        }
    }

    private final Context context;
    private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
    private final Map<String, Geofence> fences = new LinkedHashMap<>();
    private final Map<String, PendingIntent> intents = new LinkedHashMap<>();
    private final Set<String> inside = new HashSet<>();

    public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
            GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The failure listener is dropped, so it is never called; the library calls
        // onConnectionFailed when it can't reach Google Play services.
        this.callbacks = callbacks;
    }

    /** Connects at once; the callback comes on the main thread, as the service's would. */
    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> callbacks.onConnected(null));
    }

    public void addGeofences(List<Geofence> geofences, PendingIntent intent, OnAddGeofencesResultListener listener) {
        String[] ids = new String[geofences.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = geofences.get(i).requestId;
            fences.put(ids[i], geofences.get(i));
            intents.put(ids[i], intent);
        }
        // Watches only the network provider's fixes, taken on the main thread, instead of the
        // service's own geofence monitoring, which keeps running outside this object.
        locationManager().requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this, Looper.getMainLooper());
        if (listener != null)
            listener.onAddGeofencesResult(0, ids);
    }

    public void removeGeofences(List<String> ids, OnRemoveGeofencesResultListener listener) {
        for (String id : ids) {
            fences.remove(id);
            intents.remove(id);
            inside.remove(id);
        }
        if (fences.isEmpty())
            locationManager().removeUpdates(this);
        if (listener != null)
            listener.onRemoveGeofencesByRequestIdsResult(0, ids.toArray(new String[0]));
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Reports each geofence whose side of its border the new fix changed. */
    @Override
    public void onLocationChanged(Location location) {
        float[] distance = new float[1];
        for (Geofence fence : new ArrayList<>(fences.values())) {
            if (System.currentTimeMillis() > fence.expiresAt) {
                fences.remove(fence.requestId);
                continue;
            }
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), fence.latitude, fence.longitude, distance);
            boolean in = distance[0] <= fence.radius;
            if (in == inside.contains(fence.requestId))
                continue;
            if (in)
                inside.add(fence.requestId);
            else
                inside.remove(fence.requestId);
            int transition = in ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
            if ((fence.transitionTypes & transition) == 0)
                continue;
            ArrayList<String> ids = new ArrayList<>();
            ids.add(fence.requestId);
            Intent fillIn = new Intent().putExtra(EXTRA_TRANSITION, transition).putStringArrayListExtra(EXTRA_IDS, ids);
            try {
                intents.get(fence.requestId).send(context, 0, fillIn);
            } catch (PendingIntent.CanceledException e) {
                fences.remove(fence.requestId);
            }
        }
    }

    public static boolean hasError(Intent intent) {
        return intent.hasExtra(EXTRA_ERROR);
    }

    public static int getErrorCode(Intent intent) {
        return intent.getIntExtra(EXTRA_ERROR, -1);
    }

    public static int getGeofenceTransition(Intent intent) {
        return intent.getIntExtra(EXTRA_TRANSITION, -1);
    }

    public static List<Geofence> getTriggeringGeofences(Intent intent) {
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_IDS);
        if (ids == null)
            return null;
        List<Geofence> list = new ArrayList<>();
        for (String id : ids)
            list.add(new Geofence.Builder().setRequestId(id).build());
        return list;
    }
}
