/*
 * Handles geofence transition intents from Location Services on the IntentService worker thread.
 * An error intent, a transition other than enter or exit, or an intent with no triggering
 * geofences ends the call. Otherwise the triggering geofences, the transition type and the shared
 * GeofenceReporter go to a GeofenceStatusNotifier on a new thread, so that work continues after
 * onHandleIntent returns and the service may stop.
 */
package com.ralnevan.sdk.location;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationClient;

import java.util.List;

import unnamed.GeofenceReporter;
import unnamed.GeofenceStatusNotifier;
import unnamed.RalnevanLog;

public class GeofenceIntentService extends IntentService {
    public GeofenceIntentService() {
        super("GeofenceIntentService");
    }

    /**
     * Joins the request ids in list order as log text, so ids home and work give "{home, work}"; a
     * null or empty list gives "{}".
     */
    private static String describeGeofences(List<Geofence> geofences) {
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        if (geofences != null && !geofences.isEmpty()) {
            sb.append(geofences.get(0).getRequestId());
            for (int i = 1; i < geofences.size(); i++) {
                sb.append(", ");
                sb.append(geofences.get(i).getRequestId());
            }
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        RalnevanLog.logScheduleAttempt();
        if (LocationClient.hasError(intent)) {
            int errorCode = LocationClient.getErrorCode(intent);
            new StringBuilder("Location Services error: ").append(Integer.toString(errorCode));
            RalnevanLog.logError();
            return;
        }
        int transitionType = LocationClient.getGeofenceTransition(intent);
        new StringBuilder("onHandleIntent: receive transition type: ").append(transitionType);
        RalnevanLog.logScheduleAttempt();
        // Dwell and any other transition codes are logged and dropped here.
        if ((transitionType != Geofence.GEOFENCE_TRANSITION_ENTER) && (transitionType != Geofence.GEOFENCE_TRANSITION_EXIT)) {
            new StringBuilder("onHandleIntent: unhandled transition type: ").append(transitionType);
            RalnevanLog.logScheduleAttempt();
            return;
        }
        List<Geofence> geofences = LocationClient.getTriggeringGeofences(intent);
        new StringBuilder("onHandleIntent: received geofences: ").append(describeGeofences(geofences));
        RalnevanLog.logScheduleAttempt();
        // A null or empty list starts no thread and no notifier.
        if (geofences == null || geofences.isEmpty()) {
            return;
        }
        GeofenceReporter geofenceManager = GeofenceReporter.getInstance(getApplicationContext());
        Thread thread = new Thread(new GeofenceStatusNotifier(this, geofences, transitionType, geofenceManager));
        thread.start();
    }
}
