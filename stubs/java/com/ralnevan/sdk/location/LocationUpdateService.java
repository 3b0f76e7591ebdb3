// Stand-in for the push SDK's LocationUpdateService: takes one location fix, awake, and has LocationUpdater upload it.
package com.ralnevan.sdk.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import unnamed.LocationUpdater;
import unnamed.ServiceCompletionListener;
import unnamed.TimeoutTask;

public class LocationUpdateService extends Service {
    private static PowerManager.WakeLock wakeLock;

    public static PowerManager.WakeLock getWakeLock() {
        return wakeLock;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (wakeLock == null)
            wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LocationUpdateService");
        if (!wakeLock.isHeld())
            wakeLock.acquire();
        LocationUpdater updater = new LocationUpdater(this);
        updater.listener = new ServiceCompletionListener(this);
        updater.timeoutHandler = new Handler();
        updater.timeoutTask = new TimeoutTask(updater);
        String provider = updater.locationManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            updater.listener.onComplete(false);
            return START_NOT_STICKY;
        }
        updater.locationManager.requestLocationUpdates(provider, 0, 0, updater.locationListener);
        updater.timeoutHandler.postDelayed(updater.timeoutTask, 60000);
        return START_NOT_STICKY;
    }
}
