/*
 * Keeps a FIFO queue of tasks, each a listener name plus optional params, as one JSON array string
 * in private shared preferences, so queued tasks outlive the process. Every operation reads the
 * whole array, changes it and, for writes, stores it back. The methods are synchronized, so on one
 * instance each read-modify-write runs whole.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task store kept in the app's private preferences, so queued tasks survive a restart.
 */
public class EventStorage implements TaskStore {
    private final SharedPreferences prefs;

    public EventStorage(Context context) {
        // Uses "EventStorage" as the preferences file name; subclasses can choose another file.
        this(context, "EventStorage");
    }

    protected EventStorage(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private JSONArray load() {
        try {
            // Stored text that is corrupt yields an empty queue, and the next save overwrites it.
            return new JSONArray(prefs.getString("queue", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private void save(JSONArray queue) {
        // commit writes synchronously, so the change is on disk when the method returns.
        prefs.edit().putString("queue", queue.toString()).commit();
    }

    @Override
    public synchronized QueueItem peek() {
        JSONObject head = load().optJSONObject(0);
        // An empty queue gives null. JSONObject.put with a null value removes the key, so a task
        // added with null params comes back with null params through the null fallback.
        return head == null ? null : new QueueItem(head.optString("listener"), head.optString("params", null));
    }

    @Override
    public synchronized void add(String listenerName, String params) {
        JSONArray queue = load();
        try {
            queue.put(new JSONObject().put("listener", listenerName).put("params", params));
        } catch (JSONException e) {
            // If building the entry fails, nothing is saved and the task is dropped.
            return;
        }
        save(queue);
    }

    @Override
    public synchronized void remove() {
        JSONArray queue = load();
        // Always drops the head, the item peek returned. On an empty queue nothing is removed and
        // the empty array is written back.
        queue.remove(0);
        save(queue);
    }

    @Override
    public synchronized int size() {
        return load().length();
    }

    @Override
    public synchronized void clear() {
        save(new JSONArray());
    }
}
