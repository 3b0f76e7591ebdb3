// Stand-in for Google Play services' GooglePlayServicesClient callbacks; implementers override what they handle.
package com.google.android.gms.common;

import android.os.Bundle;

public interface GooglePlayServicesClient {
    interface ConnectionCallbacks {
        /**
         * These defaults do nothing, while the library leaves both methods abstract.
         */
        default void onConnected(Bundle connectionHint) {
        }

        default void onDisconnected() {
        }
    }

    interface OnConnectionFailedListener {
        default void onConnectionFailed(ConnectionResult result) {
        }
    }
}
