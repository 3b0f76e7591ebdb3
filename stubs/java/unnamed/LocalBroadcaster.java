// Stand-in for the support library's LocalBroadcastManager: broadcasts within the process, on the main thread.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

public final class LocalBroadcaster {
    private static LocalBroadcaster instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public final HashMap<BroadcastReceiver, ArrayList<IntentFilter>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<ActionReceiver>> actions = new HashMap<>();

    /** A receiver with the filter it was registered under. */
    public static final class ActionReceiver {
        final IntentFilter filter;
        public final BroadcastReceiver receiver;

        ActionReceiver(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }
    }

    private LocalBroadcaster(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcaster getInstance(Context context) {
        if (instance == null)
            instance = new LocalBroadcaster(context.getApplicationContext());
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            receivers.computeIfAbsent(receiver, r -> new ArrayList<>()).add(filter);
            for (int i = 0; i < filter.countActions(); i++)
                actions.computeIfAbsent(filter.getAction(i), a -> new ArrayList<>()).add(new ActionReceiver(filter, receiver));
        }
    }

    public boolean sendBroadcast(Intent intent) {
        ArrayList<ActionReceiver> targets = new ArrayList<>();
        synchronized (receivers) {
            ArrayList<ActionReceiver> list = actions.get(intent.getAction());
            if (list != null)
                for (ActionReceiver r : list)
                    if (r.filter.match(intent.getAction(), intent.resolveTypeIfNeeded(context.getContentResolver()),
                            intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcaster") >= 0)
                        targets.add(r);
        }
        for (ActionReceiver r : targets)
            handler.post(() -> r.receiver.onReceive(context, intent));
        return !targets.isEmpty();
    }
}
