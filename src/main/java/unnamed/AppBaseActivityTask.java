/*
 * Holds the app base, a bundle and an activity from construction, and when run passes the bundle
 * and that same activity to openTableActivity.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import ie.beldalix.AppBase;

/**
 * Opens the table of a sit or summons once the player has confirmed it.
 */
public final class AppBaseActivityTask implements Runnable {

	private AppBase base;
	private Bundle bundle;
	private Activity activity;

	public AppBaseActivityTask(AppBase base, Bundle bundle, Activity activity) {
		this.base = base;
		this.bundle = bundle;
		this.activity = activity;
	}

	@Override
	public void run() {
		base.openTableActivity(bundle, activity);
	}
}
