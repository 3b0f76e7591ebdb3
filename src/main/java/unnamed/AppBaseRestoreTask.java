/*
 * Asks the base for its current activity at run time rather than capturing one, so the table opens
 * on whatever screen is showing then.
 */
package unnamed;

import android.os.Bundle;

import ie.beldalix.AppBase;

/**
 * Retries opening a table once the login screen has given way to another activity.
 */
public final class AppBaseRestoreTask implements Runnable {

	private AppBase base;
	private Bundle bundle;

	public AppBaseRestoreTask(AppBase base, Bundle bundle) {
		this.base = base;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		base.openTableActivity(bundle, base.getCurrentActivity());
	}
}
