// Stand-in for Google Analytics' Tracker: keeps the hits it is sent in memory, none while the app has opted out.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {
    /** The hits sent, each with the tracking id and the current screen name. */
    public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<>());

    private final GoogleAnalytics analytics;
    private final String trackingId;
    private String screenName;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        if (analytics.appOptOut)
            return;
        Map<String, String> hit = new HashMap<>(params);
        hit.put("&tid", trackingId);
        if (screenName != null)
            hit.put("&cd", screenName);
        // Only kept in memory; the library sends each hit to Google Analytics unless dry run is
        // on.
        hits.add(hit);
    }
}
