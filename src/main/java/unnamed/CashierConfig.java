/*
 * Holds cashier settings in a lazily created single instance. A static table maps a prefix plus
 * the device language to a pair of strings; getCashierId returns the first of the pair and
 * getCashierSecret the second. The instance listens for model events. On the first casino BelneTra
 * event it fills entries from the event's JSON, unsubscribes itself from CasinoModel and marks the
 * config visible.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class CashierConfig implements Notifier.Listener {
    /**
     * Keys have the form prefix_language; each value is a two-element array of id first, then
     * secret.
     */
    private static final HashMap cashierKeys;
    private static CashierConfig instance;
    public boolean visible;
    private boolean loaded;
    /**
     * Maps each top-level JSON key to its Entry; a key seen again overwrites the earlier Entry.
     */
    public HashMap entries = new HashMap();

    public final class Entry {
        public int visibleFlag;

        public Entry(JSONObject jSONObject) {
            if (jSONObject != null) {
                // A null JSON object leaves visibleFlag at 0; otherwise it is read from "visible"
                // with 0 passed as the fallback.
                this.visibleFlag = JsonUtil.getInt2("visible", jSONObject, 0);
            }
        }
    }

    static {
        HashMap hashMap = new HashMap();
        cashierKeys = hashMap;
        hashMap.put("cashier_en", new String[]{"<cashier_en_key>", "<cashier_en_id>"});
        cashierKeys.put("cashier_es", new String[]{"<cashier_es_key>", "<cashier_es_id>"});
        cashierKeys.put("realmoney_en", new String[]{"<realmoney_en_key>", "<realmoney_en_id>"});
        cashierKeys.put("realmoney_es", new String[]{"<realmoney_es_key>", "<realmoney_es_id>"});
        instance = null;
    }

    public static String getCashierId(String str) {
        String lowerCase = Locale.getDefault().getLanguage().toLowerCase();
        HashMap hashMap = cashierKeys;
        // For example, "cashier" on an "es" device looks up "cashier_es"; a language with no row,
        // such as "fr", returns null.
        String[] strArr = (String[]) hashMap.get(str + "_" + lowerCase);
        if (strArr != null && strArr.length > 0) {
            return strArr[0];
        }
        return null;
    }

    public static String getCashierSecret(String str) {
        String lowerCase = Locale.getDefault().getLanguage().toLowerCase();
        HashMap hashMap = cashierKeys;
        String[] strArr = (String[]) hashMap.get(str + "_" + lowerCase);
        if (strArr != null && strArr.length > 1) {
            return strArr[1];
        }
        return null;
    }

    /**
     * Created on first call and reused afterwards.
     */
    public static CashierConfig getInstance() {
        if (instance == null) {
            instance = new CashierConfig();
        }
        return instance;
    }

    private void parseEntries(JSONObject jSONObject) {
        if (jSONObject != null) {
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                try {
                    // Keys whose value is not a JSON object throw here and are skipped, so one bad
                    // key does not stop the others from loading.
                    JSONObject jSONObject2 = jSONObject.getJSONObject(next);
                    this.entries.put(next, new Entry(jSONObject2));
                } catch (JSONException e) {
                    e.getMessage();
                    AppUiUtils.doNothing();
                }
            }
        }
    }

    @Override
    public final void onServerEvent(Notifier notifier, EventResult.ModelEventArgs modelEventArgs) {
        if (notifier.getServerType() == Notifier.ServerType.kEventServerType_Model) {
            CasinoModelSource casinoModelSource = (CasinoModelSource) notifier;
            EventResult.ModelEventArgs modelEventArgs2 = (EventResult.ModelEventArgs) modelEventArgs;
            if (casinoModelSource.getModelType() == CasinoModelSource.ModelType.kModel_Casino) {
                CasinoModel.CasinoEvent casinoEvent = (CasinoModel.CasinoEvent) modelEventArgs2;
                switch (casinoEvent.type) {
                    case kCasino_Event_BelneTra:
                        parseEntries(((CasinoModel.BelneTraEvent) casinoEvent).chatData);
                        // Unsubscribing after the first BelneTra event means later events of that
                        // kind do not reparse entries.
                        CasinoModel.getInstance().removeListener(this);
                        this.loaded = false;
                        this.visible = true;
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
