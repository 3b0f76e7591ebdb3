/*
 * Wraps the default shared preferences with typed getters and setters, and counts a launch each
 * time it is constructed. Every setter commits at once. The guest password goes through Codec on
 * save and load.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The application's settings and saved login, kept in the default shared preferences.
 */
public class AppPreferences2 {

    /** True while the app runs for the first time. */
    public static boolean firstLaunch;
    /**
     * A static flag with no reader or writer in this class.
     */
    public static boolean loggedIn;

    public final SharedPreferences prefs;
    /**
     * prefs and sharedPreferences are the same object under two names, as are crypto and codec
     * below.
     */
    public final SharedPreferences sharedPreferences;
    public final Codec crypto = new Codec();
    public final Codec codec = crypto;
    /**
     * The stored count before this launch, read once at construction.
     */
    private int launchCount;

    public AppPreferences2(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences = prefs;
        launchCount = prefs.getInt("Preferences.kPrefs_Launch_Count", 0);
        firstLaunch = launchCount == 0;
        // Writes back the count plus one, so the first launch reads 0, stores 1 and sets
        // firstLaunch. Each construction counts as another launch and rewrites the static
        // firstLaunch.
        setIntPref("Preferences.kPrefs_Launch_Count", launchCount + 1);
    }

    public static void commit(SharedPreferences.Editor editor) {
        // A synchronous commit, so the value is on disk when the setter returns; its boolean
        // result is ignored.
        editor.commit();
    }

    public final void setBooleanPref(String key, boolean value) {
        commit(prefs.edit().putBoolean(key, value));
    }

    public final void setIntPref(String key, int value) {
        commit(prefs.edit().putInt(key, value));
    }

    public final void setOption(String key, String value) {
        commit(prefs.edit().putString(key, value));
    }

    /** Launches before this one; 0 on the first. */
    public final int getLaunchCount() {
        return launchCount;
    }

    public final void markGuestPopupShown() {
        // Changes only the in-memory count, not the stored one, so it shows in getLaunchCount
        // until the process ends.
        launchCount++;
    }

    public final String getIntroVersion() {
        return prefs.getString("Preferences.introVersion", "");
    }

    /** The device id the client sends as its checksum when it connects. */
    public final String getDeviceInfo() {
        // The MD5 of the device id, so the raw id itself isn't sent.
        return Utils.md5(InputValidator.getDeviceId());
    }

    public final boolean isGuestMode() {
        return prefs.getBoolean("Login.Guest", false);
    }

    /** Remembers the guest account, so the login box logs the guest in with its stored password. */
    public final void saveGuestLogin(String password) {
        // Both keys go in one commit, so the guest flag and its password are stored together.
        commit(prefs.edit().putBoolean("Login.Guest", true).putString("Login.Password", crypto.encrypt(password)));
    }

    public final String getPassword() {
        // Decodes what saveGuestLogin encoded.
        return crypto.decrypt(prefs.getString("Login.Password", ""));
    }

    public final void hideGuestOption(boolean show) {
        // Stores the argument as given under the show-guest-option key.
        setBooleanPref("Preferences.kPrefs_Show_Guest_Option", show);
    }

    /** Forgets the guest login once the guest account is upgraded. */
    public final void clearLoginData() {
        commit(prefs.edit().remove("Login.Guest").remove("Login.Password"));
    }

    public final int getLoginCounter() {
        return prefs.getInt("Preferences.kPrefs_Login_Counter", 0);
    }

    public final void incrementLoginCounter() {
        // E.g. a stored 4 becomes 5; the counter starts at 0 when never saved.
        setIntPref("Preferences.kPrefs_Login_Counter", getLoginCounter() + 1);
    }

    public final Point getScreenSize() {
        // Both sides read 0 until setScreenSize has stored a size.
        return new Point(prefs.getInt("app.screen.w", 0), prefs.getInt("app.screen.h", 0));
    }

    public final void setScreenSize(Point size) {
        commit(prefs.edit().putInt("app.screen.w", size.x).putInt("app.screen.h", size.y));
    }

    public final Point getLobbyScreenSize() {
        return new Point(prefs.getInt("app.screenlobby.w", 0), prefs.getInt("app.screenlobby.h", 0));
    }

    public final boolean getSoundEnabled() {
        return prefs.getBoolean("Preferences.kPrefs_Sound", true);
    }

    public final void setSoundOn(boolean on) {
        setBooleanPref("Preferences.kPrefs_Sound", on);
    }

    public final boolean isQuickDeal() {
        return prefs.getBoolean("Preferences.kPrefs_Quick_Deal", false);
    }

    public final boolean isAnimationEnabled() {
        return prefs.getBoolean("Preferences.kPrefs_Animations", true);
    }

    /** 0 or 2: none, 1: fade, others: slide. */
    public final int getAnimationStyle() {
        return prefs.getInt("Preferences.kPrefs_Animation_Style", 0);
    }

    /** BetSliderListener's SLIDER_QUADRATIC (1) or SLIDER_LINEAR (2). */
    public final int getSliderMode() {
        // Defaults to 2 when the user never chose a mode.
        return prefs.getInt("Preferences.kPrefs_Slider_Mode", 2);
    }

    public final boolean showAvatars() {
        return prefs.getBoolean("Preferences.kPrefs_Show_Avatars", true);
    }

    public final boolean useAlternateCards() {
        return prefs.getBoolean("Preferences.kPrefs_Alternate_Cards", false);
    }

    /** The client always talks to the server over a WebSocket. */
    public final boolean useWebSocket() {
        return true;
    }

    public final boolean getCasinoEnabled() {
        // Without a stored choice, the default follows AppConfig.isComBrandAlias.
        return prefs.getBoolean("Preferences.kPrefs_Casino_Enabled", AppConfig.isComBrandAlias);
    }

    /** Whether in-app events go to the push service. */
    public final boolean isEnabled() {
        return prefs.getBoolean("Preferences.kPrefs_Push_Events", true);
    }

    /** Keeps saved login values unreadable at a glance in the preferences file. */
    public static final class Codec {
        public String encrypt(String text) {
            return text == null ? null : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }

        public String decrypt(String text) {
            return text == null ? null : new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        }
    }
}
