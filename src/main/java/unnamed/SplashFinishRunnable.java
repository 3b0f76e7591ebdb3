/*
 * When run, calls prepareLaunch on the SplashActivity given at construction.
 */
package unnamed;

import ie.beldalix.Activities.SplashActivity;

public final class SplashFinishRunnable implements Runnable {

	private SplashActivity activity;

	public SplashFinishRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.prepareLaunch();
	}
}
