/*
 * Thin front that builds a new UpdateChecker on the held activity for each show call and passes it
 * the URL and callback.
 */
package unnamed;

import android.app.Activity;

/**
 * Downloads an update from an address over the given activity.
 */
public final class Tasker {

	private Activity activity;

	public Tasker(Activity activity) {
		this.activity = activity;
	}

	public void show(String apkUrl, RetryCallback callback) {
		new UpdateChecker(activity).checkForUpdate(apkUrl, callback);
	}
}
