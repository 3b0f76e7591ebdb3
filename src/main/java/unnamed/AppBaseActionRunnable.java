/*
 * When run, decrements the migration depth on the given AppBase first, then shows the migration
 * event stored at construction.
 */
package unnamed;

import ie.beldalix.AppBase;

public final class AppBaseActionRunnable implements Runnable {

	private AppBase base;
	private AppBase.PlayerMigrationEvent action;

	public AppBaseActionRunnable(AppBase base, AppBase.PlayerMigrationEvent action) {
		this.base = base;
		this.action = action;
	}

	@Override
    public void run() {
		AppBase.decrementMigrationDepth(base);
		AppBase.showMigrationFor(base, action);
    }
}
