// Stand-in for the push SDK's RegistrationManager: registers the device with the push service.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ralnevan.sdk.alarm.LocationIntentService;
import com.ralnevan.sdk.alarm.MetricsIntentService;
import com.ralnevan.sdk.api.RalnevanBroadcastReceiver;

import java.util.UUID;

public final class RegistrationManager {

    /**
     * Takes the settings' app key, gives the device its push registration id and install id once
     * (the push service is a stand-in that hands out ids), stores the versions registered with,
     * schedules the metrics and location alarms and tells the app (REGISTERED).
     */
    public static synchronized void register(Context context, RalnevanConfig config) {
        DeviceUtils.setAppKey(context, config.gcmEnabled ? config.gcmAppKey : config.admAppKey);
        if (DeviceUtils.getRegistrationId(context) == null) {
            DeviceUtils.setRegistrationId(context, UUID.randomUUID().toString());
        }
        if (DeviceUtils.getInstallId(context) == null) {
            DeviceUtils.setInstallId(context, UUID.randomUUID().toString());
        }
        DeviceUtils.setSdkVersion(context, Build.VERSION.SDK_INT);
        DeviceUtils.setVersion(context, "2.5.0");
        FileAlarmScheduler alarms = new FileAlarmScheduler(context);
        alarms.forceSchedule(new MetricsIntentService(), true, false);
        alarms.forceSchedule(new LocationIntentService(), true, false);
        context.sendBroadcast(new Intent(RalnevanBroadcastReceiver.ACTION_REGISTERED).setPackage(context.getPackageName()));
    }
}
