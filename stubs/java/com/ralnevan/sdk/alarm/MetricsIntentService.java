// Stand-in for the push SDK's MetricsIntentService: sends the stored metrics once an hour.
package com.ralnevan.sdk.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.ralnevan.sdk.wi.WakefulAlarmListener;

import java.util.Map;

import unnamed.MetricsSender;

public class MetricsIntentService extends WakefulAlarmListener {
    public MetricsIntentService() {
        super("MetricsIntentService");
    }

    @Override
    public long getMaxAge(Context context) {
        return AlarmManager.INTERVAL_HOUR * 2;
    }

    @Override
    public void scheduleAlarm(Context context, AlarmManager alarmManager, PendingIntent pendingIntent, boolean saveAlarm) {
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_HOUR, pendingIntent);
    }

    @Override
    public void onAlarm(Context context, Map map) {
        MetricsSender.sendPendingMetrics(context);
    }
}
