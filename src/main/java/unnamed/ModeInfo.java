/*
 * Wraps a possibly null JSON object and exposes its mode field.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Encapsulates a JSON object carrying a mode value.
 */
public final class ModeInfo {
    public JSONObject json;

    public ModeInfo(JSONObject json) {
        this.json = json;
    }

    public final boolean hasJson() {
        return json != null;
    }

    /**
     * A missing object or mode gives 0; larger values are truncated to a byte.
     */
    public final byte getMode() {
        return (byte) (hasJson() ?
                JsonUtil.getInt2("mode", json, 0) :
                0);
    }
}
