/*
 * Persistent FIFO of pending tasks; each is stored in a TaskStore as a listener class name plus
 * its parameters as JSON text. The head item is the task in progress. Adding to an empty queue
 * schedules its alarm at once, while later items wait until onTaskSucceeded removes the head and
 * schedules the next one; onTaskFailed keeps the head and reschedules it. Listeners are rebuilt by
 * reflection from their class names, and one static lock orders these operations across every
 * subclass and instance.
 */
package unnamed;

import android.content.Context;

import com.ralnevan.sdk.wi.QueueAlarmListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TaskQueue {

    /**
     * Supplied by the subclass; EventQueue and TagQueue each pass a store shared by all their
     * instances.
     */
    private TaskStore taskStore;
    private Context context;

    /**
     * Only the listener's class name is stored, so that class needs a public no-argument
     * constructor for createListener to rebuild it later.
     */
    public final void addTask(QueueAlarmListener listener, Map<String, String> params) {

        try {
            synchronized (lock) {
                new StringBuilder("____ Adding task to the queue for Listener: ")
                        .append(listener.getClass().getSimpleName()).append(" ____");
                SdkLog.logScheduleAttempt();

                // The item is stored before its alarm is scheduled, so it is already the head when
                // the listener later reports success or failure.
                if (isQueueEmpty()) {
                    new StringBuilder("____ (Add) Queue is empty for Listener: ").append(listener.getClass().getName())
                            .append(", Start alarm ____");
                    SdkLog.logScheduleAttempt();
                    enqueueTask(listener.getClass().getName(), new JSONObject(params));
                    runListener(listener, true, params, false);
                } else {
                    new StringBuilder("____ (Add) Queue is not empty, just add task for Listener:")
                            .append(listener.getClass().getName()).append(" to the Queue ----");
                    SdkLog.logScheduleAttempt();
                    // Queued behind the current head; it is scheduled when the head succeeds.
                    enqueueTask(listener.getClass().getName(), new JSONObject(params));
                }
            }
        } catch (Throwable e) {
            // Any Throwable is reported and not passed to the caller.
            ActivityHelper.reportError(context);
        }
    }

    /**
     * Called when the head task has finished: it notifies that listener, cancels its alarm and
     * removes it, then starts the next item with its stored parameters.
     */
    public final void onTaskSucceeded() {
        try {
            synchronized (lock) {
                QueueItem item = taskStore.peek();


                if (item != null) {
                    String key = item.listenerName;
                    new StringBuilder("---- Succeeded for Listener: ").append(key).append(" ----");
                    SdkLog.logScheduleAttempt();

                    QueueAlarmListener l = createListener(key);
                    // The head is removed only when its listener class can be instantiated;
                    // otherwise it stays, and the peek below finds the same item again.
                    if (l != null) {
                        l.onQueueCleared(context);
                        FileAlarmScheduler notifier = new FileAlarmScheduler(context);
                        notifier.cancelAlarm(context, l);
                        taskStore.remove();
                    }

                    if (!isQueueEmpty()) {
                        item = taskStore.peek();
                        if (item != null) {
                            l = createListener(item.listenerName);
                            if (l != null) {
                                // Stays null when the stored JSON is missing or cannot be parsed.
                                Map<String, String> params = null;
                                String jsonParams = item.params;
                                if (jsonParams != null) {
                                    try {
                                        params = parseMap(jsonParams);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // For example, a stored {"REGISTRATION_TYPE":"RALNEVAN_UPDATE"}
                                // comes back as a one-entry map and is passed to the alarm.
                                runListener(l, true, params, false);
                                new StringBuilder("---- (Success) Queue is not start alarm for Listener: ")
                                        .append(item.listenerName).append(" ----");
                                SdkLog.logScheduleAttempt();
                            }
                        }
                    } else {
                        SdkLog.logScheduleAttempt();
                    }
                }
            }
        } catch (Throwable e) {
            ActivityHelper.reportError(context);
        }

    }

    /**
     * Leaves the head in place and reschedules it with failed set, so its listener gets
     * onQueueSkipped instead of onQueueCleared; with an empty queue nothing happens.
     */
    public final void onTaskFailed() {
        try {
            synchronized (lock) {
                boolean isQueueEmpty = isQueueEmpty();

                QueueItem item = taskStore.peek();

                if (item != null) {
                    QueueAlarmListener listener = createListener(item.listenerName);

                    if (listener != null) {
                        Map<String, String> params = null;
                        String jsonParams = item.params;
                        if (jsonParams != null) {
                            try {
                                params = parseMap(jsonParams);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        new StringBuilder("---- Faild task for ").append(item.listenerName).append(" start alarm ----");
                        SdkLog.logScheduleAttempt();
                        runListener(listener, false, params, true);
                    }
                }
            }
        } catch (Throwable e) {
            ActivityHelper.reportError(context);
        }
    }

    public TaskQueue(Context context, TaskStore taskStore) {
        super();
        this.context = context;
        this.taskStore = taskStore;
    }

    /**
     * Static, so all queues share it, EventQueue and TagQueue included.
     */
    private static final Object lock = new Object();

    /**
     * Needs an accessible no-argument constructor. A missing class, an abstract or inaccessible
     * class, a null name or a NoClassDefFoundError all return null.
     */
    private static QueueAlarmListener createListener(String listenerClassName) {
        try {
            if (listenerClassName != null) {
                try {
                    Class<?> listenerClazz = Class.forName(listenerClassName);
                    Object listener = listenerClazz.newInstance();
                    return (QueueAlarmListener) listener;
                } catch (ClassNotFoundException e) {
                    SdkLog.logWarning();
                } catch (IllegalAccessException e) {
                    SdkLog.logWarning();
                } catch (InstantiationException e) {
                    SdkLog.logWarning();
                }
            } else {
                SdkLog.logError();
            }
        } catch (NoClassDefFoundError e) {

        }
        return null;
    }

    /**
     * Notifies the listener first, then schedules its alarm with the given params; the start flag
     * is passed on to the scheduler.
     */
    private void runListener(QueueAlarmListener listener, boolean start,
                             Map<String, String> params, boolean failed) {

        if (failed) {
            listener.onQueueSkipped(context);
        } else {
            listener.onQueueCleared(context);
        }

        FileAlarmScheduler notifier = new FileAlarmScheduler(context);
        notifier.scheduleAlarm(listener, true, params, start);
    }

    /**
     * Parameters become JSON text; parseMap reverses this.
     */
    private void enqueueTask(String listenerClass, JSONObject params) {
        String jsonParams = null;
        jsonParams = params.toString();
        taskStore.add(listenerClass, jsonParams);
    }


    /**
     * Reads every key of a flat JSON object with getString into a new map, so a value that is not
     * a string comes back as its text form.
     */
    private static Map<String, String> parseMap(String jsonString) throws JSONException {
        JSONObject jObject = new JSONObject(jsonString);
        Map<String, String> outMap = new HashMap<String, String>();
        Iterator<?> keys = jObject.keys();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            String value = jObject.getString(key);
            outMap.put(key, value);

        }
        return outMap;
    }

    /**
     * A count of 0 or below counts as empty.
     */
    private boolean isQueueEmpty() {
        int cnt = 0;
        cnt = taskStore.size();
        new StringBuilder("---- Queue count is: ").append(cnt).append(" ----");
        SdkLog.logVerbose();
        return cnt <= 0;
    }

    /**
     * Removes every item without touching scheduled alarms; InitTask calls this when the device
     * has no install id.
     */
    public final void clearQueue() {
        taskStore.clear();
    }
}
