/*
 * Keeps the bundle given at construction and hands it to handleSitBundle each time the task runs.
 */
package unnamed;

import android.os.Bundle;

import ie.beldalix.AppBase;

/**
 * Retries a sit bundle that could not be handled yet.
 */
public final class AppBaseLoadTask implements Runnable {

	private AppBase base;
	private Bundle bundle;

	public AppBaseLoadTask(AppBase base, Bundle bundle) {
		this.base = base;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		base.handleSitBundle(bundle);
	}
}
