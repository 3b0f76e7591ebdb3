/*
 * Schedules alarms for listener classes and keeps a registry of them keyed by class name, stored
 * by subclasses through getListeners, saveListener and removeListener. scheduleAll recreates each
 * registered listener and hands it to scheduleAlarm. scheduleAlarm decides from the last alarm
 * time whether the listener is due, records it, and lets the listener set its alarm with a
 * broadcast to AlarmReceiver that carries its class name and JSON extras. cancelAlarm cancels that
 * same broadcast and removes the registry entry.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ralnevan.sdk.wi.AlarmReceiver;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public abstract class AlarmScheduler {
    private final Context context;
    private final String schedulerName;

    /**
     * Returns a map from class name to extras, or null when the registry cannot be read, in which
     * case scheduleAll logs and stops.
     */
    protected abstract Map<String, Map<String, String>> getListeners();

    protected abstract void removeListener(String str);

    protected abstract void saveListener(String str, Map<String, String> map);

    AlarmScheduler(Context context2, String name) {
        this.context = context2;
        this.schedulerName = name;
    }

    public final void scheduleAll(boolean forceSchedule) {
        Map<String, Map<String, String>> listeners = getListeners();
        if (listeners == null) {
            RalnevanLog.logError();
            return;
        }
        Iterator<String> it = getListeners().keySet().iterator();
        while (it.hasNext()) {
            try {
                // Each key must name an AlarmListener class with a public no-argument constructor;
                // a bad class is logged and the others are still scheduled.
                AlarmListener listener = (AlarmListener) Class.forName(it.next()).newInstance();
                if (listener != null) {
                    // Extras are looked up by the instance's class name, which is the same key it
                    // was created from.
                    Map<String, String> alarmExtra = listeners.get(listener.getClass().getName());
                    // forceSchedule is also passed on as the listener's saveAlarm flag.
                    scheduleAlarm(listener, forceSchedule, alarmExtra, forceSchedule);
                }
            } catch (ClassNotFoundException e) {
                RalnevanLog.logWarning();
            } catch (IllegalAccessException e2) {
                RalnevanLog.logWarning();
            } catch (InstantiationException e3) {
                RalnevanLog.logWarning();
            }
        }
    }

    public final void scheduleAlarm(AlarmListener listener, boolean forceSchedule, Map<String, String> alarmExtra,
            boolean saveAlarm) {
        Context ctxt = this.context;
        // Reads the class name plus _lastAlarm from private shared preferences; a missing entry
        // gives 0, which always counts as due.
        long lastAlarm = ctxt.getSharedPreferences("com.ralnevan.WakefulIntentService", 0)
                .getLong(listener.getClass().getName() + "_lastAlarm", 0);
        new StringBuilder("---- Schedule alarm,  listener: ").append(listener).append(" , last alarm was at: ")
                .append(lastAlarm).append(" , is it force:").append(forceSchedule).append(" , Max age is: ")
                .append(listener.getMaxAge(ctxt)).append(" ----");
        RalnevanLog.logScheduleAttempt();
        // Due when never fired, forced, or more than getMaxAge ms have passed; e.g. last alarm
        // 1000, now 5000, max age 3000 gives 4000 > 3000, so it schedules. A last alarm time in
        // the future is not due unless forced.
        if (lastAlarm == 0
                || forceSchedule
                || (System.currentTimeMillis() > lastAlarm && System.currentTimeMillis()
                        - lastAlarm > listener.getMaxAge(ctxt))) {
            // The registry entry is written before the alarm is set, so a later scheduleAll finds
            // this listener again.
            saveListener(listener.getClass().getName(), alarmExtra);
            AlarmManager alarmManager = (AlarmManager) this.context.getSystemService("alarm");
            Intent intent = new Intent();
            if (alarmExtra != null) {
                intent.putExtra("alarmExtra", new JSONObject(alarmExtra).toString());
            }
            listener.scheduleAlarm(this.context, alarmManager, createPendingIntent(listener, intent), saveAlarm);
        }
    }

    public final void forceSchedule(AlarmListener listener, boolean saveAlarm, boolean wakingUp) {
        // Forces scheduling with no extras and saveAlarm true.
        scheduleAlarm(listener, true, null, true);
    }

    private PendingIntent createPendingIntent(AlarmListener listener, Intent intent) {
        intent.setClass(this.context, AlarmReceiver.class);
        intent.putExtra("listenerName", listener.getClass().getName());
        intent.setPackage(this.context.getPackageName());
        // The request code is the class name's hash, so each listener class maps to one
        // PendingIntent; 134217728 (FLAG_UPDATE_CURRENT) replaces its extras on reschedule, and
        // cancelAlarm matches it through the same code, class and package.
        return PendingIntent.getBroadcast(this.context, listener.getClass().getName().hashCode(), intent,
                134217728);
    }

    public final void cancelAlarm(Context context2, AlarmListener listener) {
        ((AlarmManager) context2.getSystemService("alarm"))
                .cancel(createPendingIntent(listener, new Intent()));
        removeListener(listener.getClass().getName());
    }
}
