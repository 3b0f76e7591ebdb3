/*
 * Wraps an amount JSON object. The nested currency object is read once into a j5CurrencyInfo at
 * construction, while amount (0 when missing) and bs are read from the JSON on each call.
 */
package unnamed;

import ie.beldalix.Table.Misc.j5CurrencyInfo;

import org.json.JSONObject;

/**
 * Container class for amount currency JSON object.
 */
public final class AmountInfo {
    private JSONObject json;
    public final j5CurrencyInfo currency;

    public AmountInfo(JSONObject json) {
        this.json = json;
        currency = new j5CurrencyInfo(JsonUtil.getObject("currency", json));
    }

    public final long getAmount() {
        return JsonUtil.getLong("amount", json, 0);
    }

    public final String getBs() {
        return JsonUtil.getString("bs", json);
    }
}
