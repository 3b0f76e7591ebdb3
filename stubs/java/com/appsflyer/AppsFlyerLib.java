// Stand-in for AppsFlyer's AppsFlyerLib under its obfuscated static names: records what it is given.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppsFlyerLib {
    public static String devKey;
    public static String customerUserId;
    public static AppsFlyerConversionListener conversionListener;
    public static int launches;
    /** Each tracked event as {name, value}. */
    public static final List<String[]> events = Collections.synchronizedList(new ArrayList<>());

    private AppsFlyerLib() {
    }

    /** Sets the developer key. */
    public static void c(String key) {
        devKey = key;
    }

    /** Sets the customer user id. */
    public static void b(String userId) {
        customerUserId = userId;
    }

    /** Registers the conversion listener. */
    public static void a(AppsFlyerConversionListener listener) {
        conversionListener = listener;
    }

    /** Tracks an app launch; each one reports the install, with no campaign behind it, as organic. */
    public static void a(Context context) {
        launches++;
        if (conversionListener != null) {
            Map<String, String> data = new HashMap<>();
            // af_status is always Organic in this stub, unlike the AppsFlyer SDK, which reports
            // the attribution its servers return, Non-organic for a campaign install.
            data.put("af_status", "Organic");
            data.put("is_first_launch", String.valueOf(launches == 1));
            conversionListener.onInstallConversionDataLoaded(data);
        }
    }

    /** Tracks an in-app event with its value. */
    public static void a(Context context, String eventName, String eventValue) {
        events.add(new String[] {eventName, eventValue});
    }
}
