/*
 * Holds the server's remote configuration as one shared JSON object. loadJson replaces it, and the
 * getters read feature switches, the affiliate code and jackpot tables from it, through NetEvent
 * look-ups with defaults from the caller.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseIntArray;

import ie.beldalix.Network.Event.NetEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The remote configuration the server sends in casino.operator ("config", a JSON string): web
 * page domains per operator, switches that disable or hide features, jackpot prize tables.
 */
public final class RemoteConfig {

    /**
     * One shared instance, so a configuration loaded through it is seen by every reader.
     */
    public static final RemoteConfig INSTANCE = new RemoteConfig();

    public JSONObject config;

    /** An empty or broken text clears the configuration. */
    public final void loadJson(String json) {
        // Starts as null, so a failed parse replaces the previous configuration rather than
        // keeping it.
        JSONObject parsed = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                parsed = new JSONObject(json);
            } catch (JSONException ignored) {
            }
        }
        config = parsed;
    }

    public static String optStringOr(JSONObject json, String key, String defaultValue) {
        // A null object gives the default, and so does a missing key.
        return json != null ? json.optString(key, defaultValue) : defaultValue;
    }

    /** "disabled.{key}" of the configuration. */
    public final boolean isDisabled(String key, boolean defaultValue) {
        // For example, isDisabled("ukupdate", false) reads "disabled.ukupdate".
        return (Boolean) NetEvent.getValue(config, "disabled." + key, defaultValue);
    }

    /** "{section}.hidden.{key}" of the configuration. */
    public final boolean isHidden(String section, String key, boolean defaultValue) {
        // For example, section "a" and key "b" read "a.hidden.b".
        return (Boolean) NetEvent.getValue(config, section + ".hidden." + key, defaultValue);
    }

    public final boolean isUkUpdateDisabled() {
        return isDisabled("ukupdate", false);
    }

    public final boolean isDkUpdateDisabled() {
        return isDisabled("dkupdate", false);
    }

    public final boolean isNjUpdateDisabled() {
        return isDisabled("njupdate", false);
    }

    public final String getAffiliateCode() {
        // Defaults to an empty string.
        return NetEvent.getString(config, "af.code", "");
    }

    /**
     * The prize multipliers of a jackpot SNG freeroll type ("jackpot.{type}", e.g.
     * "jackpot.kJSNGFRT_None": [2, 4, ...]) mapped to their index; null when not configured.
     */
    public final SparseIntArray getJackpotPrizes(Enum type) {
        // A missing configuration or jackpot section falls through to the null return.
        JSONObject jackpot = config != null ? config.optJSONObject("jackpot") : null;
        JSONArray prizes = jackpot != null ? jackpot.optJSONArray(type.name()) : null;
        if (prizes == null) {
            return null;
        }
        // Keyed by multiplier, not by position: [2, 4, 2] maps 4 to 1 and 2 to 2, since a repeated
        // value keeps its last index.
        SparseIntArray sizes = new SparseIntArray(prizes.length());
        for (int i = 0; i < prizes.length(); i++) {
            sizes.put(prizes.optInt(i), i);
        }
        return sizes;
    }
}
