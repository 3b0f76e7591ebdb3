/*
 * Gives typed, read-only access to a player profile event: identity, birth date, address, region,
 * balances per currency kind, email, activity counts, limits and verification extras. Each getter
 * reads the event JSON on every call with a fixed fallback and caches nothing, so one instance can
 * be queried repeatedly. A few getters derive values: getRegionName joins two names, the l0 limit
 * getters scale raw values, getXtrasExpiry offsets a time, getTournaments builds GameInfo objects,
 * and getLimits reads any limit slot by its letter.
 */
package ie.beldalix.Network.Event;

import android.text.TextUtils;

import ie.beldalix.Models.PlayerModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AppUiUtils;
import unnamed.GameInfo;
import unnamed.JsonUtil;
import unnamed.Limits;

public class NetEventPlayerInfo extends NetEvent {
    public final long getIx() {
        return getLong("ix", 0);
    }

    public final String getUsrId() {
        return getString("usrId", "");
    }

    public final long getAvatar() {
        return getLong("avatar", 0);
    }

    public final long getRightsPub() {
        return getLong("rights_pub", 0);
    }

    public final int getDobDay() {
        return getInt("name.dob.d", 1);
    }

    public final int getDobMonth() {
        return getInt("name.dob.m", 1);
    }

    public final int getDobYear() {
        // Falls back to 1971, while day and month fall back to 1, so a missing birth date reads as
        // 1 January 1971.
        return getInt("name.dob.y", 1971);
    }

    public final String getFirstName() {
        return getString("name.first", "");
    }

    public final String getLastName() {
        return getString("name.last", "");
    }

    public final String getAddressSt1() {
        return getString("address.st_1", "");
    }

    public final String getAddressSt2() {
        return getString("address.st_2", "");
    }

    public final String getCity() {
        return getString("address.city", "");
    }

    public final String getPostalCode() {
        return getString("address.postal", "");
    }

    public final String getPhone() {
        return getString("address.phone", "");
    }

    public final int getStateIx() {
        return getInt("address.state.ix", 0);
    }

    public final String getStateName() {
        return getString("address.state.name", "");
    }

    public final String getStateAbbr() {
        return getString("address.state.abbr", "");
    }

    public final String getCountryName() {
        return getString("address.d.name", "");
    }

    public final int getCountryIso() {
        return getInt("address.d.iso", 0);
    }

    public final String getCountryIso3() {
        return getString("address.d.iso3", "");
    }

    public final int getCountryIx() {
        return getInt("address.d.ix", 0);
    }

    /**
     * When "rbr" is set and a state name is known,
     * name will be "<RC_NAME>/<STATE_NAME>".
     */
    public final String getRegionName() {
        // Without "rbr" the plain "rc.name" is returned; with it, "state.name" wins over
        // "address.state.name", so rc.name "A", an empty state.name and address.state.name "B"
        // give "A/B". If rc.name is absent but a state name exists, the result starts with "/".
        String rcName = getString("rc.name", "");
        boolean restricted = getBoolean("rbr", false);
        if (restricted) {
            // a state name may be present for this region, else fall back to the address state
            String stName = getString("state.name", null);
            if (TextUtils.isEmpty(stName)) {
                stName = getString("address.state.name", null);
            }
            // When neither key holds a non-empty name, rcName is returned unchanged, with no
            // trailing slash.
            if (!TextUtils.isEmpty(stName)) {
                rcName += "/" + stName;
            }
        }
        return rcName;
    }

    public final int getRcIso() {
        return getInt("rc.iso", 0);
    }

    public final String getRcIso3() {
        return getString("rc.iso3", "");
    }

    public final int getRcIx() {
        return getInt("rc.ix", 0);
    }

    public final int getCid() {
        return getInt("cid", 0);
    }

    public final long getFlags() {
        return getLong("f", 0);
    }

    public final int getBrand() {
        return getInt("brand", 0);
    }

    public final String getTimezone() {
        return getString("tz", "");
    }

    public final long getExcluded() {
        // Falls back to -1 rather than 0, so a missing "excluded" can be told apart from an
        // explicit 0.
        return getLong("excluded", -1);
    }

    public final boolean isRestricted() {
        return getBoolean("restricted", false);
    }

    public final long getNonce() {
        return getLong("nonce", 0);
    }

    public final int getLoginMode() {
        return getInt("loginmode", 0);
    }

    public final long getLpk() {
        return getLong("lpk", 0);
    }

    public final long getLpt() {
        return getLong("lpt", 0);
    }

    public final String getUsIx() {
        // Returned as a string, with "0" when missing, unlike the numeric index getters.
        return getString("us_ix", "0");
    }

    public final int getMode() {
        return getInt("mode", 0);
    }

    public final long getRealBalance() {
        return getLong("real.balance", 0);
    }

    public final String getRealBalanceString() {
        return getString("real.bs", "");
    }

    public final long getPlayBalance() {
        return getLong("play.balance", 0);
    }

    public final String getPlayBalanceString() {
        return getString("play.bs", "");
    }

    public final long getTdollarBalance() {
        return getLong("tdollar.balance", 0);
    }

    public final String getTdollarBalanceString() {
        return getString("tdollar.bs", "");
    }

    public final long getFtpBalance() {
        return getLong("ftp.balance", 0);
    }

    public final String getFtpBalanceString() {
        return getString("ftp.bs", "");
    }

    public final long getFtcBalance() {
        return getLong("ftc.balance", 0);
    }

    public final String getFtcBalanceString() {
        return getString("ftc.bs", "");
    }

    public final long getPointsBalance() {
        return getLong("points.balance", 0);
    }

    public final String getPointsBalanceString() {
        return getString("points.bs", "");
    }

    public final String getEmailAddress() {
        return getString("email.address", "");
    }

    public final boolean isEmailValidated() {
        return getBoolean("email.validated", false);
    }

    public final int getEmailAllowVerify() {
        // Falls back to ACTIVE_BY_ALL (255); as a static constant it is initialised with the
        // class, so its later declaration does not matter.
        return getInt("email.allowverify", ACTIVE_BY_ALL);
    }

    private static final int ACTIVE_BY_ALL = 255;

    public final int getActiveRunning() {
        return getInt("active.running", 0);
    }

    public final int getActiveScheduled() {
        return getInt("active.scheduled", 0);
    }

    public final int getActiveSng() {
        return getInt("active.sng", 0);
    }

    public final int getAopIx() {
        return getInt("aopix", 0);
    }

    public final int getOperatorIx() {
        return getInt("operator.ix", 0);
    }

    public final boolean isFrmfEnabled() {
        return getBoolean("frmf", false);
    }

    public final boolean isRmfrEnabled() {
        return getBoolean("rmfr", false);
    }

    public final JSONArray getTickets() {
        // Returns the "tickets" array from JsonUtil.getArray without parsing its elements.
        return JsonUtil.getArray("tickets", this.json);
    }

    public final long getLimitL0C() {
        // Limits.maxInt marks an unset value and is returned unchanged; any other value is divided
        // by Limits.bitCount with truncating long division, so a stored 3 × bitCount returns 3.
        long c = getLong("lmtsupdate.l0.c", Limits.maxInt);
        return c != Limits.maxInt ? c / Limits.bitCount : c;
    }

    public final long getLimitL0P() {
        return getLong("lmtsupdate.l0.p", 0);
    }

    public final long getLimitL0E() {
        return getLong("lmtsupdate.l0.e", Limits.maxTime);
    }

    public final long getLimitL0R() {
        // Same scaling as getLimitL0C: the maxInt sentinel passes through and other values are
        // divided by Limits.bitCount.
        long r = getLong("lmtsupdate.l0.r", Limits.maxInt);
        return r != Limits.maxInt ? r / Limits.bitCount : r;
    }

    public final boolean isLimitL0A() {
        return getBoolean("lmtsupdate.l0.a", false);
    }

    public final long getLimitL0M() {
        return getLong("lmtsupdate.l0.m", Limits.maxTime);
    }

    public final long getPlt() {
        // Falls back to -1 when "plt" is missing.
        return getLong("plt", -1);
    }

    public final boolean isNoIap() {
        return getBoolean("no_iap", false);
    }

    public final boolean isNoCasino() {
        return getBoolean("no_casino", false);
    }

    public final boolean isEgReal() {
        return getBoolean("egreal", false);
    }

    public final long getPcrMs() {
        return getLong("pcr.ms", 0);
    }

    public final int getPcrN() {
        return getInt("pcr.n", 0);
    }

    public final List getTournaments() {
        // Starts as the shared immutable empty list, so callers must not add to the result when no
        // tournaments are present.
        List tmp = Collections.EMPTY_LIST;
        // optJSONArray yields null when the key is missing or is not an array, which leaves the
        // empty list in place.
        JSONArray ja = this.json.optJSONArray("tournaments");
        if (ja != null) {
            int len = ja.length();
            if (len > 0) {
                tmp = new ArrayList(len);
                // If getJSONObject throws because an element is not an object, the loop stops and
                // the entries built so far are returned, so a bad third element gives a list of
                // two.
                try {
                    for (int i = 0; i < len; i++) {
                        tmp.add(new GameInfo(ja.getJSONObject(i)));
                    }
                } catch (JSONException ex) {
                    ex.getMessage();
                    AppUiUtils.doNothing();
                }
            }
        }
        return tmp;
    }

    /**
     * Builds keys such as "lmtsupdate.l0.c" from a limit letter and a field letter, for getLimits.
     */
    private static String formatLimitKey(char limit, char suffix) {
        return String.format("lmtsupdate.l%c.%c", limit, suffix);
    }

    /**
     * Reads all six fields of one slot, so which = '1' reads "lmtsupdate.l1.c" through
     * "lmtsupdate.l1.m". Unlike getLimitL0C and getLimitL0R, values come back unscaled, and a
     * missing current or requested value falls back to Limits.noValue instead of Limits.maxInt.
     */
    public PlayerModel.LimitSlot getLimits(char which) {
        PlayerModel.LimitSlot ls = new PlayerModel.LimitSlot();
        ls.current = getLong(formatLimitKey(which, 'c'), Limits.noValue);
        ls.progress = getLong(formatLimitKey(which, 'p'), 0);
        ls.end = getLong(formatLimitKey(which, 'e'), Limits.maxTime);
        ls.requested = getLong(formatLimitKey(which, 'r'), Limits.noValue);
        ls.active = getBoolean(formatLimitKey(which, 'a'), false);
        ls.modified = getLong(formatLimitKey(which, 'm'), Limits.maxTime);
        return ls;
    }

    public final int getXtrasStatus() {
        return getInt("xtras.st", 0);
    }

    public final int getXtrasReason() {
        return getInt("xtras.reason", 0);
    }

    public final long getXtrasExpiry() {
        // Adds 2592000 to "xtras.time" unless it equals the Limits.maxTime sentinel, which is
        // returned unchanged; a stored 1000 gives 2593000.
        long locating_time = getLong("xtras.time", Limits.maxTime);
        return Limits.maxTime != locating_time ? locating_time + 2592000 : locating_time;
    }

    public final String getXtrasPhone() {
        return getString("xtras.phone", "");
    }

    public final long getRightsPubSecond() {
        // Reads the same "rights_pub" key as getRightsPub, so both return the same value.
        return getLong("rights_pub", 0);
    }

    public final long getBfValue() {
        return getLong("bf", 0);
    }

    public final long getBasValue() {
        return getLong("bas", 0);
    }

    public final int getBizIx() {
        return getInt("bizIx", 0);
    }

    public NetEventPlayerInfo(NetEvent nle) {
        super(nle);
    }
}
