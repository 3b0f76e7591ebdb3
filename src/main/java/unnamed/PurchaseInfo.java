/*
 * Holds a purchase record: its type, its raw JSON text, and the product id and token extracted
 * from that JSON when the object is built.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseInfo {
    public final String type;
    public final String productId;
    public final String token;
    public final String json;

    public PurchaseInfo(String type, String json, String string) throws JSONException {
        this.type = type;
        this.json = json;
        // Throws JSONException if the text is not a JSON object, so a malformed purchase never
        // yields an instance.
        JSONObject jo = new JSONObject(this.json);
        jo.optString("orderId");
        jo.optString("packageName");
        this.productId = jo.optString("productId");
        jo.optLong("purchaseTime");
        jo.optInt("purchaseState");
        jo.optString("developerPayload");
        // Prefers "token" and falls back to "purchaseToken". If neither is present, optString
        // yields an empty string rather than null.
        this.token = jo.optString("token", jo.optString("purchaseToken"));
    }

    @Override
    public final String toString() {
        return "PurchaseInfo(type:" + this.type + "):" + this.json;
    }
}
