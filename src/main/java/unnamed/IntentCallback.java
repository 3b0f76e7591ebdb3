package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

/**
 * Sends a Parcelable extra to a fixed service class inside the given package, by explicit
 * component.
 */
public final class IntentCallback {

	private Intent intent;
	private String tag = "Callback";

	public IntentCallback(String containingApp) {
		// A null package leaves the intent null, so sendCallback always returns false.
		if (containingApp != null) {
			this.intent = new Intent();
			this.intent.setComponent(new ComponentName(containingApp,
					"com.ralnevan.sdk.ibeacon.IBeaconIntentProcessor"));
		}
	}

	/**
	 * 'sends' (via startService) the intent with key/value extra
	 * 
	 * @return true if the intent was 'sent', false if the intent is null just
	 *         in case you want to handle that condition
	 */
	public final boolean sendCallback(Context context, String key,
			Parcelable parcelable) {
		if (this.intent != null) {
			new StringBuilder("attempting callback via intent: ")
					.append(this.intent.getComponent());
			// The same Intent is reused, so extras from earlier calls are sent again with later
			// ones.
			this.intent.putExtra(key, parcelable);
			context.startService(this.intent);
			return true;
		}
		return false;
	}
}
