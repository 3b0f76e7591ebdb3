/*
 * Reads a tickets JSON object: total and max come from the top level, and per-ticket values from
 * the d array. Missing data falls back to an empty string or 0.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Container class for "tickets" info.
 */
public final class TicketsInfo {
    private JSONObject json;

    public TicketsInfo(JSONObject json) {
        this.json = json;
    }

    public final String getTotal() {
        return Utils.nullToEmpty(JsonUtil.getString("total", json));
    }

    public final int getMax() {
        return JsonUtil.getInt2("max", json, 0);
    }

    public final int getCount() {
        JSONArray d = JsonUtil.getArray("d", json);
        return d != null ? d.length() : 0;
    }

    /**
     * Uses only the first entry of d, and gives 0 when that entry has no ticketIx or isn't an
     * object.
     */
    public final long getTicketIx() {
        return JsonUtil.getLong("ticketIx",
                JsonUtil.getArray("d", json).optJSONObject(0), 0);
    }

    /**
     * A negative or too-large index reads from a null object and so gives an empty string.
     */
    public final String getTicketBs(int ix) {
        JSONArray d = JsonUtil.getArray("d", json);
        return Utils.nullToEmpty(
                JsonUtil.getString(
                    "bs",
                    d != null && ix >= 0 && ix < d.length() ? d.optJSONObject(ix) : null));
    }
}
