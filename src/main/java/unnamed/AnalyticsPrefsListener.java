/*
 * Listens for changes to the trackingPreference key and applies its boolean, false when absent, as
 * the Google Analytics app-wide opt-out flag; other keys are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;

final class AnalyticsPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	private Context context;

	AnalyticsPrefsListener(Analytics analytics, Context context) {
		this.context = context;
    }

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if(key.equals("trackingPreference")) {
			GoogleAnalytics.getInstance(context).setAppOptOut(sharedPreferences.getBoolean(key, false));
		}
	}
}
