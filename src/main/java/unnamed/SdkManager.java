package unnamed;

import android.content.Context;
import android.os.Build;

import com.ralnevan.sdk.alarm.RegistrationIntentService;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Static utility class that provides common functionality of the SDK.
 */
public final class SdkManager {

	private SdkManager() {
		//private constructor
	}

    /**
     * Starts the asynchronous initialization of the SDK on a background thread.
     * @param context - current context
     * @param appKey  - push app key
     * @param senderId - sender id used to build the configuration
     */
	public static void startInit(final Context context, String appKey, String senderId) {

		InitTask initTask = new InitTask(context, false, appKey, senderId);
		(new Thread(initTask)).start();

	}

    /**
     * Queues a registration update when the device is registered and the stored
     * Android API level or SDK version differs from the current one.
     * @param context - current context
     */
	public static void updateRegistration(Context context) {


        // Only registered devices get an update, and only when the OS level or the stored SDK
        // version "2.5.0" changed.
        if (DeviceUtils.getRegistrationId(context) != null
                && (DeviceUtils.getSdkVersion(context) != Build.VERSION.SDK_INT
                || !DeviceUtils.getVersion(context).equals("2.5.0"))) {
				SdkLog.logVerbose();
           
                HashMap<String,String> params = new HashMap();
                        params.put("REGISTRATION_TYPE", RegistrationIntentService.RegistrationType.RALNEVAN_UPDATE.name());
                    
				// The update runs through the event queue, so it waits behind tasks already
				// queued.
				new EventQueue(context).addTask(new RegistrationIntentService(), params);
				// The new versions are saved right after queueing, so the update is queued once
				// per change even if it later fails.
				DeviceUtils.setSdkVersion(context, Build.VERSION.SDK_INT);
				DeviceUtils.setVersion(context, "2.5.0");
			
		}

    }

    /**
     * Returns the application key for the push application corresponding to this APK.
     * @param context - current context
     */
    public static String getAppKey(Context context)
    {

        return DeviceUtils.getAppKey(context);
    }

    /**
     * Returns the registration id for this device.
     * @param context - current context
     */
    public static String getRegistrationId(Context context)
    {

        return DeviceUtils.getRegistrationId(context);
    }

    /**
     * Returns the stored OS notification state flag.
     */
    public static boolean isNotificationEnabled(Context context) {
        return DeviceUtils.isNotificationEnabled(context);
    }

    /**
     * On a background thread, adds an OS notification metrics event and stores the state
     * if the device is registered and the state was not stored yet.
     */
    public static void checkNotificationState(Context context) {
        NotificationStateTask nst = new NotificationStateTask(context);
        (new Thread(nst)).start();
    }

	/**
	 * Returns the time stored in "appLastOpen", by default the epoch if not found,
	 * or null if the stored value cannot be parsed.
	 * 
	 * @return
	 */
    static Calendar getLastOpenTime(Context context) {
		Calendar lastOpen = null;
		try {
			// Defaults to the epoch, so the first launch always counts as an app open; a parse
			// failure returns null and skips counting.
			lastOpen = ActivityHelper.parseDate(AppPreferences.prefs.get(
					context, "appLastOpen", ActivityHelper.formatDate(new Date(0))));
		} catch (ParseException e) {
		}
		return lastOpen;

	}

}
