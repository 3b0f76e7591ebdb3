/*
 * Wraps the in-app billing service for version 3 "inapp" products. queryInventory reads owned
 * purchases, and product details if asked, into a ResponseRegistry. purchase asks for a buy
 * intent, launches it and stores the request code, type and listener so that handleActivityResult
 * can match the returning result and report it once. consume spends a purchase at the store. A
 * single asyncInProgress flag, set by startAsync and cleared by endAsync, makes a second purchase
 * flow throw while one is open. The service field must be set before any call that uses it.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The billing facade over the store's billing service (API 3, in-app products): setup state,
 * inventory query, the purchase flow and consumption. One async operation runs at a time.
 */
public class BillingClient implements IapBilling {
    /**
     * Each entry is "code:text" and sits at the index of the store's response code, so code 7
     * picks "7:Item Already Owned".
     */
    private static final String[] CODES = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
            + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
    /**
     * The helper's own codes count down from -1000, and each sits at index -code - 1000, so -1003
     * is found at index 3.
     */
    private static final String[] HELPER_CODES = ("0:OK/-1001:Remote exception during initialization/"
            + "-1002:Bad response received/-1003:Purchase signature verification failed/-1004:Send intent failed/"
            + "-1005:User cancelled/-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error").split("/");

    public final Context context;
    public IInAppBillingService service;
    public ServiceConnection serviceConnection;
    public boolean setupDone;
    public boolean asyncInProgress;
    private int requestCode;
    private String purchaseType;
    private PurchaseListener purchaseListener;

    BillingClient(Context context) {
        this.context = context;
    }

    /** The store's text for a response code, or the helper's for its own negative codes. */
    public static String describeCode(int code) {
        // Example: -1005 gives index 1005 - 1000 = 5, which is "-1005:User cancelled". -1020 gives
        // index 20, past the table, so the result is "-1020:Unknown IAB Helper Error". Codes from
        // -999 to -1 go to the second branch and come back as, for example, "-5:Unknown".
        if (code <= -1000) {
            return -code - 1000 < HELPER_CODES.length ? HELPER_CODES[-code - 1000] : code + ":Unknown IAB Helper Error";
        }
        return code >= 0 && code < CODES.length ? CODES[code] : code + ":Unknown";
    }

    public void startAsync(String operation) {
        // Throws before any service call, so a second purchase flow that starts before
        // handleActivityResult or an error path has cleared the flag changes nothing.
        if (asyncInProgress) {
            throw new IllegalStateException("Can't start async operation (" + operation + ") because another async operation is in progress.");
        }
        asyncInProgress = true;
    }

    public void endAsync(String operation) {
        asyncInProgress = false;
    }

    public void disposeAsync() {
        asyncInProgress = false;
    }

    /**
     * A bundle without RESPONSE_CODE counts as 0, which means OK. The value is read through
     * Number, so both Integer and Long work.
     */
    private static int responseCode(Bundle bundle) {
        Object code = bundle.get("RESPONSE_CODE");
        return code == null ? 0 : ((Number) code).intValue();
    }

    /** The owned purchases and, if asked, the listed products' details. */
    public ResponseRegistry queryInventory(boolean querySkuDetails, List skus) throws IabException {
        ResponseRegistry inventory = new ResponseRegistry();
        try {
            // No continuation token is passed or followed, so only what this first call returns is
            // registered.
            Bundle owned = service.getPurchases(3, context.getPackageName(), "inapp", null);
            if (responseCode(owned) != 0) {
                throw new IabException(responseCode(owned), "Error refreshing inventory (querying owned items).");
            }
            ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            for (int i = 0; data != null && i < data.size(); i++) {
                inventory.register(new PurchaseInfo("inapp", data.get(i), signatures.get(i)));
            }
            if (querySkuDetails) {
                Bundle query = new Bundle();
                query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
                Bundle details = service.getSkuDetails(3, context.getPackageName(), "inapp", query);
                if (responseCode(details) != 0) {
                    throw new IabException(responseCode(details), "Error refreshing inventory (querying prices of items).");
                }
                // Each details entry is parsed as JSON and stored in byName under its sku, so a
                // later entry with the same sku replaces the earlier one.
                for (String json : details.getStringArrayList("DETAILS_LIST")) {
                    ProductDetails product = new ProductDetails(json);
                    inventory.byName.put(product.sku, product);
                }
            }
        } catch (RemoteException e) {
            // Service failures become -1001 and JSON parse failures become -1002, and the cause is
            // kept; other exceptions pass through unchanged.
            throw new IabException(-1001, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new IabException(-1002, "Error parsing JSON response while refreshing inventory.", e);
        }
        return inventory;
    }

    /** Starts the store's buy screen; the result comes back through handleActivityResult. */
    public void purchase(Activity activity, String sku, String type, int requestCode, PurchaseListener listener, String payload) {
        // The flag is set before the service is asked, and every failure path below clears it
        // again, so a failed launch does not block the next purchase.
        startAsync("launchPurchaseFlow");
        try {
            Bundle buy = service.getBuyIntent(3, context.getPackageName(), sku, type, payload);
            int code = responseCode(buy);
            if (code != 0) {
                endAsync("launchPurchaseFlow");
                listener.onPurchaseResponse(new ServerResponse(code, "Unable to buy item"), null);
                return;
            }
            PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
            // These are stored only once the buy intent exists. handleActivityResult needs the
            // request code to match the result and the type to build the PurchaseInfo.
            this.requestCode = requestCode;
            this.purchaseType = type;
            this.purchaseListener = listener;
            // The flag stays set until the activity's onActivityResult forwards the result to
            // handleActivityResult.
            activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            endAsync("launchPurchaseFlow");
            listener.onPurchaseResponse(new ServerResponse(-1004, "Failed to send intent."), null);
        } catch (RemoteException e) {
            endAsync("launchPurchaseFlow");
            listener.onPurchaseResponse(new ServerResponse(-1001, "Remote exception while starting purchase flow"), null);
        }
    }

    /** Takes the buy screen's result; false when the request code is not the purchase flow's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A null listener means no flow is waiting, so a second delivery of the same request code
        // is refused and the listener is called at most once per purchase.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        endAsync("launchPurchaseFlow");
        // The field is cleared before the callback runs, so a new purchase started from inside the
        // callback keeps its own listener instead of losing it.
        PurchaseListener listener = purchaseListener;
        purchaseListener = null;
        if (data == null) {
            listener.onPurchaseResponse(new ServerResponse(-1002, "Null data in IAB result"), null);
            return true;
        }
        Bundle extras = data.getExtras() != null ? data.getExtras() : new Bundle();
        int code = responseCode(extras);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        // The outcome is chosen as follows. RESULT_OK with code 0 is a success. RESULT_OK with
        // another code passes the store's code on, for example 7, "Item Already Owned".
        // RESULT_CANCELED gives -1005, and any other result code gives -1006.
        if (resultCode == Activity.RESULT_OK && code == 0) {
            if (purchaseData == null) {
                listener.onPurchaseResponse(new ServerResponse(-1008, "IAB returned null purchaseData or dataSignature"), null);
                return true;
            }
            try {
                listener.onPurchaseResponse(new ServerResponse(0, "Success"),
                        new PurchaseInfo(purchaseType, purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE")));
            } catch (JSONException e) {
                listener.onPurchaseResponse(new ServerResponse(-1002, "Failed to parse purchase data."), null);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onPurchaseResponse(new ServerResponse(code, "Problem purchashing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseResponse(new ServerResponse(-1005, "User canceled."), null);
        } else {
            listener.onPurchaseResponse(new ServerResponse(-1006, "Unknown purchase response."), null);
        }
        return true;
    }

    /** Consumes the purchase at the store, so its product can be bought again. */
    public void consume(PurchaseInfo purchase) throws IabException {
        // An empty token is refused with -1007 before the service is called.
        if (purchase.token.isEmpty()) {
            throw new IabException(-1007, "PurchaseInfo is missing token for sku: " + purchase.productId);
        }
        try {
            // consumePurchase returns the code directly rather than in a bundle, and any non-zero
            // code is thrown with the store's own value.
            int code = service.consumePurchase(3, context.getPackageName(), purchase.token);
            if (code != 0) {
                throw new IabException(code, "Error consuming sku " + purchase.productId);
            }
        } catch (RemoteException e) {
            throw new IabException(-1001, "Remote exception while consuming. PurchaseInfo: " + purchase, e);
        }
    }
}
