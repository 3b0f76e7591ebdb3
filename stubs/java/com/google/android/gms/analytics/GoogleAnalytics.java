// Stand-in for Google Analytics' GoogleAnalytics: hands out trackers and holds the app-wide opt-out and dispatch settings.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    volatile boolean appOptOut;
    int dispatchPeriod;
    boolean dryRun;
    private final Logger logger = new Logger();

    private final SharedPreferences settings;

    private GoogleAnalytics(Context context) {
        settings = context.getApplicationContext().getSharedPreferences("com.google.android.gms.analytics", Context.MODE_PRIVATE);
        appOptOut = settings.getBoolean("appOptOut", false);
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new GoogleAnalytics(context);
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    /** The opt-out holds for the life of the app: it is kept across launches until set again. */
    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
        settings.edit().putBoolean("appOptOut", optOut).apply();
    }

    public void setLocalDispatchPeriod(int seconds) {
        // Only stored; this stub never dispatches, while the library sends queued hits to Google
        // Analytics every that many seconds.
        dispatchPeriod = seconds;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public Logger getLogger() {
        return logger;
    }
}
