/*
 * Turns an alarm into wakeful service work: handleAlarm sends the extras map to
 * WakefulIntentService for this concrete class, and when that work arrives handleIntent passes the
 * map to onAlarm with the application context.
 */
package com.ralnevan.sdk.wi;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

import unnamed.AlarmListener;

public abstract class WakefulAlarmListener extends WakefulIntentService implements AlarmListener {
    public WakefulAlarmListener(String str) {
        super(str);
    }

    public abstract void onAlarm(Context context, Map map);

    @Override
    protected final void handleIntent(Intent intent, Map map) {
        onAlarm(getApplicationContext(), map);
    }

    @Override
    public final void handleAlarm(Context context, Map map) {
        WakefulIntentService.sendWakefulWork(context, getClass(), map);
    }
}
