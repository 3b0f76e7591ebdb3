/*
 * Keeps a list of listeners and delivers each posted event to all of them on the main thread.
 * Calls from another thread are re-posted through one handler shared by every source, so they
 * arrive in posting order.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps listeners and posts events to them on the main thread.
 */
public abstract class EventSource implements ServerEvent, Events {
    /**
     * Shared by all EventSource instances and bound to the main looper.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so postEvent iterates over a snapshot. A listener that adds or removes
     * listeners during delivery causes no ConcurrentModificationException, and a listener removed
     * mid-delivery still gets the current event.
     */
    private final CopyOnWriteArrayList<Notifier.Listener> listeners = new CopyOnWriteArrayList<>();

    public static class BaseEvent implements EventResult.ModelEventArgs {
    }

    public synchronized void addListener(Notifier.Listener listener) {
        // Null and duplicate listeners are skipped. The check and the add happen under one lock,
        // so two threads can't both add the same listener.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized void removeListener(Notifier.Listener listener) {
        listeners.remove(listener);
    }

    public final int getListenerCount() {
        return listeners.size();
    }

    /**
     * Called on the main thread the event reaches every listener at once; from any other thread
     * it is posted there.
     */
    public final void postEvent(final EventResult.ModelEventArgs event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (Notifier.Listener listener : listeners) {
                listener.onServerEvent(this, event);
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread, so this second call takes the direct branch.
                    postEvent(event);
                }
            });
        }
    }
}
