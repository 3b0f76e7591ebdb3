/*
 * Parses a store product's JSON once, at construction, into final fields; missing keys give empty
 * strings and a zero price.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the store lists it: id, title, and its price formatted and in currency units.
 */
public final class ProductDetails {
    public final String sku;
    public final String title;
    public final String formattedPrice;
    private final long priceMicros;

    ProductDetails(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        this.sku = o.optString("productId");
        this.title = o.optString("title");
        this.formattedPrice = o.optString("price");
        this.priceMicros = o.optLong("price_amount_micros");
    }

    public final double getPrice() {
        // Micros are millionths of the currency unit, so 1990000 gives 1.99.
        return priceMicros / 1000000.0;
    }
}
