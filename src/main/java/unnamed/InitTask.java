/*
 * Initializes the SDK on a background thread and holds the SdkManager class lock for the whole
 * run. It picks a stored or freshly built configuration, then either completes a pending
 * registration or handles a device with no install id. In that case it cancels the four scheduled
 * services, clears the event, metrics and tag stores, resets stored user fields and registers
 * again, followed by a registration update check. Finally it records an app open when more than 15
 * minutes have passed since the last one.
 */
package unnamed;

import android.content.Context;

import com.ralnevan.sdk.alarm.LocationIntentService;
import com.ralnevan.sdk.alarm.MetricsIntentService;
import com.ralnevan.sdk.alarm.RegistrationIntentService;
import com.ralnevan.sdk.alarm.TagIntentService;

import java.util.Calendar;

/** This task is what does the actual asynchronous initialization of the SDK.
 */
final class InitTask implements Runnable {

	private Context context;
	private String appKey;
	private String senderId;
	/**
	 * True loads the saved configuration; false builds a new one from appKey and senderId.
	 */
	private boolean fromStorage;

	InitTask(Context c, boolean ff, String key, String sid) {
		this.context = c;
		this.fromStorage = ff;
		this.appKey = key;
		this.senderId = sid;
	}

    @Override
    public final void run() {

		synchronized(SdkManager.class) {
            ActivityHelper.init(context);
            Calendar cal1;
            RalnevanConfig config;
            if (fromStorage) {
                config = RalnevanConfig.getInstance(context);
                new StringBuilder("------- Load file and gcm is ").append(config.gcmEnabled);
                SdkLog.logVerbose();
            } else {
                config = new RalnevanConfig(appKey, senderId);
                new StringBuilder("------- create prop and gcm is ").append(config.gcmEnabled);
                SdkLog.logVerbose();
            }
			if (DeviceUtils.isRegistrationPending(context)) {
				// The pending flag is cleared before registering.
				DeviceUtils.setRegistrationPending(context, false);
				RegistrationManager.register(context, config);
			} else {
				boolean notRegistered = DeviceUtils.getInstallId(context)==null;
				if (notRegistered) {
					SdkLog.logVerbose();

					FileAlarmScheduler notifier = new FileAlarmScheduler(context);
					notifier.cancelAlarm(context, new LocationIntentService());
					notifier.cancelAlarm(context, new MetricsIntentService());
					notifier.cancelAlarm(context, new TagIntentService());
					notifier.cancelAlarm(context, new RegistrationIntentService());

					// A failure while clearing is logged and does not stop re-registration.
					try {
						new EventQueue(context).clearQueue();
						MetricsSender.clearMetrics(context);
						new TagQueue(context).clearQueue();
					} catch (Exception ex) {
						SdkLog.logError();
					}

					DeviceUtils.setAppKey(context, DeviceUtils.getAppKey(context));
					DeviceUtils.setRegistrationId(context, DeviceUtils.getRegistrationId(context));
					DeviceUtils.clearUserName(context,"");
					DeviceUtils.clearUserId(context,"");
					DeviceUtils.clearUserPhone(context,"");
					DeviceUtils.clearUserEmail(context,"");
					RegistrationManager.register(context, config);
				}

				// Runs whether or not the device was just re-registered.
				SdkManager.updateRegistration(context);
			}
            // Defaults to the epoch when nothing is stored, so a first launch counts as an open; a
            // value that cannot be parsed gives null and skips the block.
            cal1 = SdkManager.getLastOpenTime(context);
			Calendar cal2 = Calendar.getInstance();
			// only count an app open if more than 15 minutes passed since the last one
			if (cal1 != null
					&& cal2.getTimeInMillis() - cal1.getTimeInMillis() > 15 * 60 * 1000) {
				// For example, an open at 10:00 after one at 9:50 is 600000 ms apart, under
				// 900000, so nothing is recorded and the stored time stays 9:50.
				AppPreferences.prefs.put(context, "appLastOpen", ActivityHelper.formatDate(cal2));
				MetricsSender.addMetric(context, MetricType.APP_OPENED, ActivityHelper.formatDate(cal2));
				if (!DeviceUtils.isRegistrationPending(context)) {
					FileAlarmScheduler notifier = new FileAlarmScheduler(context);
					// Alarms are rescheduled only when no registration is pending.
					notifier.scheduleAll(false);
				}
			}
		}

	}
}
