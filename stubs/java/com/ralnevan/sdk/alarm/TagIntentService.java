// Stand-in for the push SDK's TagIntentService: the task of the tag queue, whose alarm is cancelled on a fresh install.
package com.ralnevan.sdk.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.ralnevan.sdk.wi.QueueAlarmListener;

import java.util.Map;

import unnamed.TagQueue;
import unnamed.TaskQueue;

public class TagIntentService extends QueueAlarmListener {
    public TagIntentService() {
        super("TagIntentService");
    }

    @Override
    public long getMaxAge(Context context) {
        return AlarmManager.INTERVAL_HALF_HOUR;
    }

    @Override
    public void scheduleAlarm(Context context, AlarmManager alarmManager, PendingIntent pendingIntent, boolean start) {
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (start ? 0 : AlarmManager.INTERVAL_FIFTEEN_MINUTES), pendingIntent);
    }

    /** The app queues no tag changes, so a tag task has nothing left to send. */
    @Override
    public boolean shouldQueue(Context context, Map map) {
        return true;
    }

    @Override
    public void onQueueCleared(Context context) {
    }

    @Override
    public void onQueueSkipped(Context context) {
    }

    @Override
    public TaskQueue getQueue(Context context) {
        return new TagQueue(context);
    }
}
