// Stand-in for Google Play services' GooglePlayServicesUtil: the stand-in services are always there.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS here; the library returns an error code when Play services are missing or
        // outdated.
        return ConnectionResult.SUCCESS;
    }
}
