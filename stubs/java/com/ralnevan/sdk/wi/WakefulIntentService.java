// Stand-in for the push SDK's WakefulIntentService: keeps the device awake from handing work over until the service has done it.
package com.ralnevan.sdk.wi;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class WakefulIntentService extends IntentService {
    private static final String EXTRA_MAP = "com.ralnevan.sdk.wi.MAP";
    private static PowerManager.WakeLock lock;

    public WakefulIntentService(String name) {
        super(name);
    }

    protected abstract void handleIntent(Intent intent, Map map);

    private static synchronized PowerManager.WakeLock getLock(Context context) {
        if (lock == null) {
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.ralnevan.WakefulIntentService");
            lock.setReferenceCounted(true);
        }
        return lock;
    }

    /** Takes the wake lock and starts the service, which does the work with the given map. */
    public static void sendWakefulWork(Context context, Class<?> service, Map map) {
        getLock(context).acquire();
        Intent intent = new Intent(context, service);
        if (map != null)
            intent.putExtra(EXTRA_MAP, map instanceof Serializable ? (Serializable) map : new HashMap<>(map));
        context.startService(intent);
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        try {
            handleIntent(intent, (Map) intent.getSerializableExtra(EXTRA_MAP));
        } finally {
            PowerManager.WakeLock l = getLock(this);
            if (l.isHeld())
                l.release();
        }
    }
}
