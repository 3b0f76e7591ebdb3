/*
 * Holds the app base and a version number; running it calls showIpAddressDialog with that version.
 */
package unnamed;

import ie.beldalix.AppBase;

/**
 * Retries the update dialog for a version once an activity is showing.
 */
public final class AppBaseAmountTask implements Runnable {

	private AppBase base;
	private long version;

	public AppBaseAmountTask(AppBase base, long version) {
		this.base = base;
		this.version = version;
	}

	@Override
	public void run() {
		base.showIpAddressDialog(version);
	}
}
