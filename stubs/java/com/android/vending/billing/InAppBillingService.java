// Stand-in for the Play store's in-app billing service: answers unpaid (nothing owned, buys come back not bought) unless a test lets it sell.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingService extends Service {
    /** The store's catalogue: product id, price in micros (USD), title. */
    private static final Object[][] CATALOGUE = {
            {"200k_ft_bundle", 1990000L, "200K Play Chips"},
            {"600k_ft_bundle", 4990000L, "600K Play Chips"},
            {"1.5m_ft_bundle", 9990000L, "1.5M Play Chips"},
            {"5m_ft_bundle", 19990000L, "5M Play Chips"},
            {"15m_ft_bundle", 49990000L, "15M Play Chips"},
            {"40m_ft_bundle", 99990000L, "40M Play Chips"},
            {"reload_chips", 0L, "Free Play Chips"}};

    private static volatile boolean sells;
    /** Product id and purchase data of the owned products, by purchase token. */
    private static final Map<String, String[]> owned = new LinkedHashMap<>();

    /** For tests only: lets buy requests go through (the store stays unpaid otherwise). */
    public static void setSells(boolean sells) {
        InAppBillingService.sells = sells;
        if (!sells)
            synchronized (owned) {
                owned.clear();
            }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IInAppBillingService.Stub() {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
                ArrayList<String> details = new ArrayList<>();
                ArrayList<String> ids = skusBundle.getStringArrayList("ITEM_ID_LIST");
                for (Object[] p : CATALOGUE) {
                    if (ids == null || !ids.contains(p[0]))
                        continue;
                    long micros = (Long) p[1];
                    details.add(json("productId", p[0], "type", "inapp", "price", String.format("$%.2f", micros / 1e6),
                            "price_amount_micros", micros, "price_currency_code", "USD", "title", p[2], "description", p[2]));
                }
                Bundle b = response(0);
                b.putStringArrayList("DETAILS_LIST", details);
                return b;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                if (!sells)
                    return response(1);
                String token = "token-" + System.nanoTime();
                String data = json("orderId", "order-" + token, "packageName", packageName, "productId", sku,
                        "purchaseTime", System.currentTimeMillis(), "purchaseState", 0,
                        "developerPayload", developerPayload, "purchaseToken", token);
                synchronized (owned) {
                    owned.put(token, new String[] {sku, data});
                }
                Intent result = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
                        .putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", "");
                Bundle b = response(0);
                b.putParcelable("BUY_INTENT", PendingIntent.getActivity(InAppBillingService.this, 0, result,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                return b;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                ArrayList<String> items = new ArrayList<>();
                ArrayList<String> data = new ArrayList<>();
                ArrayList<String> signatures = new ArrayList<>();
                synchronized (owned) {
                    for (String[] purchase : owned.values()) {
                        items.add(purchase[0]);
                        data.add(purchase[1]);
                        signatures.add("");
                    }
                }
                Bundle b = response(0);
                b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
                b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
                b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
                return b;
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                synchronized (owned) {
                    return owned.remove(purchaseToken) != null ? 0 : 8;
                }
            }
        };
    }

    private static Bundle response(int code) {
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", code);
        return b;
    }

    private static String json(Object... pairs) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2)
                o.put((String) pairs[i], pairs[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o.toString();
    }
}
