/*
 * Every getter reads the shared store from AppPreferences.Store, and every setter writes one key
 * and commits it at once. Missing keys fall back to defaults: null for strings except version,
 * which gives an empty string. Flags default to false except geofencing, which defaults to true,
 * and the sdk version defaults to 0. Each call looks the store up again, and nothing is cached in
 * this class.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the push service keeps about this device: keys, registration, versions and switches, in
 * its settings file.
 */
public final class DeviceUtils {

    private static SharedPreferences prefs(Context context) {
        return AppPreferences.Store.of(context);
    }

    private static void putString(Context context, String key, String value) {
        // commit writes synchronously, so these setters block the calling thread until the file is
        // written.
        AppPreferences.Store.edit(context).putString(key, value).commit();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        AppPreferences.Store.edit(context).putBoolean(key, value).commit();
    }

    public static String getAppKey(Context context) {
        return prefs(context).getString("appKey", null);
    }

    public static void setAppKey(Context context, String appKey) {
        putString(context, "appKey", appKey);
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString("registrationId", null);
    }

    public static void setRegistrationId(Context context, String registrationId) {
        putString(context, "registrationId", registrationId);
    }

    public static String getInstallId(Context context) {
        return prefs(context).getString("installId", null);
    }

    public static void setInstallId(Context context, String installId) {
        putString(context, "installId", installId);
    }

    public static boolean isRegistrationPending(Context context) {
        return prefs(context).getBoolean("registrationPending", false);
    }

    public static void setRegistrationPending(Context context, boolean pending) {
        putBoolean(context, "registrationPending", pending);
    }

    public static int getSdkVersion(Context context) {
        return prefs(context).getInt("sdkVersion", 0);
    }

    public static void setSdkVersion(Context context, int sdkVersion) {
        AppPreferences.Store.putInt(context, "sdkVersion", sdkVersion);
    }

    public static String getVersion(Context context) {
        return prefs(context).getString("version", "");
    }

    public static void setVersion(Context context, String version) {
        putString(context, "version", version);
    }

    public static boolean isNotificationEnabled(Context context) {
        return prefs(context).getBoolean("notificationEnabled", false);
    }

    public static void setNotificationEnabled(Context context, boolean enabled) {
        putBoolean(context, "notificationEnabled", enabled);
    }

    public static boolean isGeofencingEnabled(Context context) {
        // Geofencing counts as on until something stores false.
        return prefs(context).getBoolean("geofencingEnabled", true);
    }

    /**
     * This class has no setter for beaconUuid; it is only read here.
     */
    public static String getBeaconUuid(Context context) {
        return prefs(context).getString("beaconUuid", null);
    }

    /** The user data the push service was given: each is set to the value passed. */
    public static void clearUserName(Context context, String value) {
        putString(context, "userName", value);
    }

    /**
     * Like clearUserName, this stores the passed value as it is; passing null clears the entry.
     */
    public static void clearUserId(Context context, String value) {
        putString(context, "userId", value);
    }

    public static void clearUserPhone(Context context, String value) {
        putString(context, "userPhone", value);
    }

    public static void clearUserEmail(Context context, String value) {
        putString(context, "userEmail", value);
    }
}
