/*
 * Holds a possibly null JSONObject; hasJson reports whether one is present.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonHolder {
    public JSONObject json;
    public JsonHolder(JSONObject json) {
        this.json = json;
    }

    public final boolean hasJson() {
        return json != null;
    }
}
