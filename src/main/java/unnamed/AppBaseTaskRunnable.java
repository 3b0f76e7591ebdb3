/*
 * When run, passes the stored GuestUpgradeEvent to the AppBase's openGuestUpgrade.
 */
package unnamed;

import ie.beldalix.AppBase;

public final class AppBaseTaskRunnable implements Runnable {

	private AppBase base;
	private AppBase.GuestUpgradeEvent event;

	public AppBaseTaskRunnable(AppBase base, AppBase.GuestUpgradeEvent event) {
		this.base = base;
		this.event = event;
	}

	@Override
    public void run() {
		base.openGuestUpgrade(event);
    }
}
