/*
 * Static readers over org.json that accept a null object or array and fall back to defaults
 * instead of throwing. Scalar getters delegate to the opt methods, and narrower integer types are
 * built by casting getLong. The byte helpers walk arrays element by element through getIntAt.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null-safe helpers for reading JSON fields, returning default fallback values where a
 * field or object is missing.
 */
public class JsonUtil {
    /**
     * Returns null when the key is missing or not an array. Non-integer elements become 0, and
     * values are truncated to a byte, so 300 becomes 44.
     */
    public static byte[] getByteArray(String nodeKey, JSONObject json) {
        byte[] bytes = null;
        JSONArray array = getArray(nodeKey, json);
        if(array != null) {
            bytes = new byte[array.length()];

            for(int ix = 0; ix < array.length(); ix++) {
                bytes[ix] = (byte)getIntAt(ix, array);
            }
        }
        return bytes;
    }

    /**
     * Returns null when the key is missing. Every element yields a list, empty when that element
     * is not an array, so positions line up with the source.
     */
    public static ArrayList getByteLists(String nodeKey, JSONObject json) {
        ArrayList lists = null;
        JSONArray data = getArray(nodeKey, json);

        if(data != null) {
            lists = new ArrayList();

            for(int ix = 0; ix < data.length(); ix++) {
                JSONArray array = data != null ? data.optJSONArray(ix) : null;

                ArrayList bytes = new ArrayList();
                if(array != null) {
                    for(int jx = 0; jx < array.length(); jx++) {
                        Byte b = (byte) getIntAt(jx, array);
                        bytes.add(b);
                    }
                }
                lists.add(bytes);
            }
        }
        return lists;
    }

    /**
     * Elements that can't be read as an int count as 0.
     */
    private static int getIntAt(int ix, JSONArray bsarray) {
        int v = 0;
        try {
            v = bsarray.getInt(ix);
        } catch(JSONException ex) {
            // do nothing
        }
        return v;
    }

    /**
     * A missing key gives def.
     */
    public static byte getByte(String key, JSONObject json, byte def) {
        return (byte)getInt2(key, json, def);
    }

    /**
     * The long is cast to int, so values beyond the int range wrap instead of clamping.
     */
    public static int getInt2(String key, JSONObject json, int def) {
        return (int)getLong(key, json, (long)def);
    }

    public static long getLong(String key, JSONObject json, long def) {
        return json != null ? json.optLong(key, def) : def;
    }

    /**
     * A null object yields false even when def is true.
     */
    public static boolean getBoolean(String key, JSONObject json, boolean def) {
        return (json != null) && json.optBoolean(key, def);
    }

    public static boolean isTrue(String key, JSONObject json) {
        return (json != null) && json.optBoolean(key, false);
    }

    public static JSONObject getObjectAt(int ix, JSONArray d) {
        return d != null ? d.optJSONObject(ix) : null;
    }

    public static JSONArray getArray(String key, JSONObject json) {
        return json != null ? json.optJSONArray(key) : null;
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json != null ? json.optJSONObject(key) : null;
    }

    /**
     * Returns null when the object or the key is missing.
     */
    public static String getString(String key, JSONObject json) {
        return json != null ? json.optString(key, null) : null;
    }

    /**
     * A missing x or y becomes 0, and a null object gives (0, 0).
     */
    public static PointF getPoint(JSONObject json) {
        return new PointF(
                getInt2("x", json, 0),
                getInt2("y", json, 0));
    }

    /**
     * A missing or non-numeric value, or a null object, gives 0.
     */
    public static float getFloat(String key, JSONObject json) {
        return (float) (json != null ? json.optDouble(key, 0) : 0);
    }
}
