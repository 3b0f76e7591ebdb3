/*
 * Keeps only the app base and calls its openInternalIap each time the task runs.
 */
package unnamed;

import ie.beldalix.AppBase;

/**
 * Opens the in-app chips page of the real-money cashier once access is granted.
 */
public final class AppBaseStartTask implements Runnable {

	private AppBase base;

	public AppBaseStartTask(AppBase base) {
		this.base = base;
	}

	@Override
	public void run() {
		base.openInternalIap();
	}
}
