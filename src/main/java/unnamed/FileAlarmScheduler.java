/*
 * Stores the alarm registry as one JSON object in a private app file, mapping each listener class
 * name to its extras serialized as a JSON string, or to an empty string when it has none. Every
 * registry operation holds a static lock across load, change and save, so read-modify-write cycles
 * within the process do not interleave. getListeners parses the stored strings back into maps and
 * gives null extras for empty entries.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileAlarmScheduler extends AlarmScheduler {
    /**
     * Static, so the lock is shared by all instances rather than held per scheduler.
     */
    private static final Object lock = new Object();
    public static String listFileName = "runningAlarmList";
    public final Context context;

    public FileAlarmScheduler(Context context2) {
        super(context2, "com.xtidy.sdk.wi.AlarmScheduler");
        this.context = context2;
    }

    /**
     * Returns the parsed file, a new empty object when the file does not exist yet, or null when
     * reading or parsing fails; callers treat null as unreadable and write nothing.
     */
    private JSONObject loadListenerList() {
        JSONObject listenerListObject = null;
        try {
            FileInputStream fis = this.context.openFileInput(listFileName);
            StringBuffer fileContent = new StringBuffer("");
            while (true) {
                int ch = fis.read();
                if (ch == -1) {
                    break;
                }
                fileContent.append((char) ch);
            }
            listenerListObject = new JSONObject(new String(fileContent));
            fis.close();
            return listenerListObject;
        } catch (FileNotFoundException e3) {
            listenerListObject = new JSONObject();
            new StringBuilder("---- Listneres list file do not exist yet. ----").append(e3);
            RalnevanLog.logMissingListFile();
            return listenerListObject;
        } catch (Exception e4) {
            RalnevanLog.logError();
            return listenerListObject;
        }
    }

    private void saveListenerList(JSONObject jsonObject) {
        try {
            // Mode 0 (MODE_PRIVATE) replaces the whole file on each save, which is why callers
            // always write back the full object.
            FileOutputStream fos = this.context.openFileOutput(listFileName, 0);
            fos.write(jsonObject.toString().getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            RalnevanLog.logError();
        }
    }

    @Override
    protected final void removeListener(String name) {
        synchronized (lock) {
            JSONObject listObject = loadListenerList();
            // Skipping the save on null keeps an unreadable file from being overwritten.
            if (listObject != null) {
                listObject.remove(name);
                saveListenerList(listObject);
            }
        }
    }

    @Override
    protected final void saveListener(String name, Map<String, String> alarmExtra) {
        synchronized (lock) {
            JSONObject alarmExtraJSON = null;
            if (alarmExtra != null) {
                alarmExtraJSON = new JSONObject(alarmExtra);
            }
            JSONObject listObject = loadListenerList();
            // Null means the file exists but could not be read; it is left as it is.
            if (listObject == null) {
                Log.e("com.xtidy.sdk.wi.AlarmScheduler",
                        "Error occured while persisting alarm. Couldn't read alarm listener list");
            } else {
                try {
                    if (alarmExtraJSON != null) {
                        // Extras are nested as a JSON string, e.g. name mapped to "{"k":"v"}", and
                        // an empty string marks no extras; saving an existing name replaces its
                        // entry.
                        listObject.put(name, alarmExtraJSON.toString());
                    } else {
                        listObject.put(name, "");
                    }
                    saveListenerList(listObject);
                } catch (JSONException je) {
                    Log.e("com.xtidy.sdk.wi.AlarmScheduler",
                            "Error occured while persisting alarm. Alarm Name: " + name + " ,Alarm extra: "
                                    + alarmExtra, je);
                }
            }
        }
    }

    @Override
    protected final Map<String, Map<String, String>> getListeners() {
        // Stays null when the file cannot be read, which makes scheduleAll log and stop.
        Map<String, Map<String, String>> map = null;
        synchronized (lock) {
            JSONObject listObject = loadListenerList();
            if (listObject != null) {
                map = new HashMap<>();
                Iterator<String> iterator = listObject.keys();
                while (iterator.hasNext()) {
                    String listenerName = iterator.next();
                    Map<String, String> alarmExtra = null;
                    try {
                        String extraString = listObject.getString(listenerName);
                        // Empty strings and empty JSON objects both give null extras.
                        if (!(extraString == null || extraString.length() == 0)) {
                            JSONObject jsonObject = new JSONObject(extraString);
                            if (jsonObject.length() > 0) {
                                alarmExtra = new HashMap<>();
                                Iterator<String> iterator2 = jsonObject.keys();
                                while (iterator2.hasNext()) {
                                    String propertyName = iterator2.next();
                                    alarmExtra.put(propertyName, jsonObject.getString(propertyName));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        RalnevanLog.logWarning();
                    }
                    map.put(listenerName, alarmExtra);
                }
            }
        }
        return map;
    }
}
