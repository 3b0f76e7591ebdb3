/*
 * On device boot, starts a Location Services connection for the shared GeofenceReporter. Holding
 * the reporter's pendingLock, it checks and sets connectionPending, stores a fresh pendingBatch
 * and calls connect as one step, so this receiver never calls connect while a connection is
 * already pending.
 */
package com.ralnevan.sdk.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesUtil;

import unnamed.GeofenceReporter;
import unnamed.RalnevanLog;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            RalnevanLog.logScheduleAttempt();
            GeofenceReporter geofenceManager = GeofenceReporter.getInstance(context);
            RalnevanLog.logScheduleAttempt();
            synchronized (geofenceManager.pendingLock) {
                // A Play Services check result of 0 is ConnectionResult.SUCCESS; for any other
                // result nothing changes and no connection is tried.
                if (!geofenceManager.connectionPending && GooglePlayServicesUtil.isGooglePlayServicesAvailable(geofenceManager.appContext) == 0) {
                    geofenceManager.connectionPending = true;
                    geofenceManager.pendingBatch = new GeofenceReporter.GeofenceBatch(null, (byte) 0);
                    geofenceManager.locationClient.connect();
                }
            }
        }
    }
}
