// Stand-in for the push SDK's RalnevanBroadcastReceiver: hands the SDK's broadcasts to the app's callbacks.
package com.ralnevan.sdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class RalnevanBroadcastReceiver extends BroadcastReceiver {
    /** Sent with the notification's extras when a push message arrives. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "com.ralnevan.sdk.NOTIFICATION_RECEIVED";
    /** Sent when the device's registration with the push server is complete. */
    public static final String ACTION_REGISTERED = "com.ralnevan.sdk.REGISTERED";

    /** A push message arrived. */
    protected abstract void a(Context context, Bundle notification);

    /** Registration is complete. */
    protected abstract void a();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()))
            a(context, intent.getExtras() != null ? intent.getExtras() : new Bundle());
        else if (ACTION_REGISTERED.equals(intent.getAction()))
            a();
    }
}
