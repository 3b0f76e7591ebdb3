/*
 * Reads and writes a private shared-preferences file of its own. It always goes through the
 * application context, so every caller reaches the same file whatever context it passes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push service's own settings file.
 */
public final class AppPreferences {

    /**
     * The instance is only needed for get and put; the other helpers are static.
     */
    public static final Store prefs = new Store();

    public static final class Store {

        static SharedPreferences of(Context context) {
            return context.getApplicationContext().getSharedPreferences("com.ralnevan.sdk", Context.MODE_PRIVATE);
        }

        public static SharedPreferences.Editor edit(Context context) {
            return of(context).edit();
        }

        public static void putInt(Context context, String key, int value) {
            // commit writes synchronously on the calling thread; its success result is ignored.
            edit(context).putInt(key, value).commit();
        }

        public String get(Context context, String key, String defaultValue) {
            return of(context).getString(key, defaultValue);
        }

        public void put(Context context, String key, String value) {
            edit(context).putString(key, value).commit();
        }
    }
}
