/*
 * When run, opens the login activity for the given AppBase.
 */
package unnamed;

import ie.beldalix.AppBase;

public final class AppBaseRunnable implements Runnable {

	private AppBase base;

	public AppBaseRunnable(AppBase base) {
		this.base = base;
	}

	@Override
    public void run() {
		AppBase.openLoginActivityFor(base);
    }
}
