/*
 * Receives alarm broadcasts and runs the AlarmListener named in the intent. A boot broadcast
 * instead calls FileAlarmScheduler.scheduleAll(true) and stops. Otherwise the listener is built by
 * reflection, its firing time is stored, and the optional JSON extras become a string map passed
 * to its handleAlarm.
 */
package com.ralnevan.sdk.wi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlarmListener;
import unnamed.FileAlarmScheduler;
import unnamed.RalnevanLog;

public class BaseAlarmReceiver extends BroadcastReceiver {
    /**
     * Uses the named class's accessible no-argument constructor; returns null for a null name, a
     * reflection failure or a class that cannot be linked.
     */
    private static AlarmListener createListener(String str) {
        try {
            if (str != null) {
                try {
                    return (AlarmListener) Class.forName(str).newInstance();
                } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                    RalnevanLog.logWarning();
                }
            } else {
                RalnevanLog.logError();
            }
        } catch (NoClassDefFoundError e) {
            // the listener class could not be linked
        }
        return null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            RalnevanLog.RalnevanEvent ralnevanEvent = RalnevanLog.RalnevanEvent.DEVICE_BOOT_COMPLETE;
            RalnevanLog.logInfo();
            new FileAlarmScheduler(context).scheduleAll(true);
            return;
        }
        AlarmListener listener = createListener(intent.getStringExtra("listenerName"));
        if (listener != null) {
            // Saves the current time under "<class name>_lastAlarm" in the private preferences
            // file, committed synchronously before the listener runs.
            context.getSharedPreferences("com.ralnevan.WakefulIntentService", 0).edit().putLong(listener.getClass().getName() + "_lastAlarm", System.currentTimeMillis()).commit();
            Map hashMap = null;
            if (intent.hasExtra("alarmExtra")) {
                try {
                    // Values go through getString, so {"n": 5} maps n to "5"; unparseable text
                    // leaves the map null, as does a missing extra.
                    JSONObject jSONObject = new JSONObject(intent.getStringExtra("alarmExtra"));
                    hashMap = new HashMap();
                    Iterator keys = jSONObject.keys();
                    while (keys.hasNext()) {
                        String str = (String) keys.next();
                        hashMap.put(str, jSONObject.getString(str));
                    }
                } catch (JSONException e) {
                    RalnevanLog.logWarning();
                }
            }
            listener.handleAlarm(context, hashMap);
        }
    }
}
