/*
 * Contract for an alarm task: report a maximum age in milliseconds, set its own alarm on a given
 * manager, and handle an alarm with string extras.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import java.util.Map;

public interface AlarmListener {
    long getMaxAge(Context context);

    void scheduleAlarm(Context context, AlarmManager alarmManager, PendingIntent pendingIntent, boolean z);

    void handleAlarm(Context context, Map<String, String> map);
}
