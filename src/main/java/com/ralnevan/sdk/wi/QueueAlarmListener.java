/*
 * Alarm listener whose wakeful work asks the subclass, through shouldQueue, whether to queue, and
 * reports the answer to the subclass's TaskQueue: true as onTaskSucceeded, false as onTaskFailed.
 * getQueue is called once per alarm, after shouldQueue.
 */
package com.ralnevan.sdk.wi;

import android.content.Context;

import java.util.Map;

import unnamed.TaskQueue;

public abstract class QueueAlarmListener extends WakefulAlarmListener {
    public QueueAlarmListener(String str) {
        super(str);
    }

    @Override // com.ralnevan.sdk.wi.WakefulAlarmListener
    public void onAlarm(Context context, Map map) {
        if (shouldQueue(context, map)) {
            getQueue(context).onTaskSucceeded();
        } else {
            getQueue(context).onTaskFailed();
        }
    }

    public abstract void onQueueCleared(Context context);

    public abstract boolean shouldQueue(Context context, Map map);

    public abstract void onQueueSkipped(Context context);

    public abstract TaskQueue getQueue(Context context);
}
