// Stand-in for the push SDK's RegistrationIntentService: the queued task that renews the device's push registration.
package com.ralnevan.sdk.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.ralnevan.sdk.wi.QueueAlarmListener;

import java.util.Map;

import unnamed.DeviceUtils;
import unnamed.EventQueue;
import unnamed.RegistrationManager;
import unnamed.RalnevanConfig;
import unnamed.TaskQueue;

public class RegistrationIntentService extends QueueAlarmListener {
    public enum RegistrationType {
        RALNEVAN_UPDATE
    }

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    public long getMaxAge(Context context) {
        return AlarmManager.INTERVAL_HALF_HOUR;
    }

    /** Runs at once when the task comes to the head of the queue, a quarter of an hour later when retried. */
    @Override
    public void scheduleAlarm(Context context, AlarmManager alarmManager, PendingIntent pendingIntent, boolean start) {
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (start ? 0 : AlarmManager.INTERVAL_FIFTEEN_MINUTES), pendingIntent);
    }

    /** Registers again with the stored settings; done once the device holds a registration id. */
    @Override
    public boolean shouldQueue(Context context, Map map) {
        RegistrationManager.register(context, RalnevanConfig.getInstance(context));
        return DeviceUtils.getRegistrationId(context) != null;
    }

    @Override
    public void onQueueCleared(Context context) {
    }

    @Override
    public void onQueueSkipped(Context context) {
    }

    @Override
    public TaskQueue getQueue(Context context) {
        return new EventQueue(context);
    }
}
