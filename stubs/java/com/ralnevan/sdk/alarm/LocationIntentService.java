// Stand-in for the push SDK's LocationIntentService: has the device's location uploaded every half hour.
package com.ralnevan.sdk.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ralnevan.sdk.location.LocationUpdateService;
import com.ralnevan.sdk.wi.WakefulAlarmListener;

import java.util.Map;

public class LocationIntentService extends WakefulAlarmListener {
    public LocationIntentService() {
        super("LocationIntentService");
    }

    @Override
    public long getMaxAge(Context context) {
        return AlarmManager.INTERVAL_HOUR;
    }

    @Override
    public void scheduleAlarm(Context context, AlarmManager alarmManager, PendingIntent pendingIntent, boolean saveAlarm) {
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_HOUR,
                AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
    }

    @Override
    public void onAlarm(Context context, Map map) {
        context.startService(new Intent(context, LocationUpdateService.class));
    }
}
