/*
 * When run, closes the table layout of its TableActions' activity.
 */
package unnamed;

import ie.beldalix.Activities.TableActivity;

final class TableDelayedRefresh implements Runnable {

	private TableActions owner;

	TableDelayedRefresh(TableActions owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		TableActivity.getTableLayout(owner.activity).close();
	}
}
