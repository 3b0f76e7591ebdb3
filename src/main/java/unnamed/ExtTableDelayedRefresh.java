/*
 * When run, closes the table layout of its ExtTableActions' activity, after the sound toggle's 325
 * ms delay.
 */
package unnamed;

import ie.beldalix.Activities.TableActivity;

final class ExtTableDelayedRefresh implements Runnable {

	private ExtTableActions owner;

	ExtTableDelayedRefresh(ExtTableActions owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		TableActivity.getTableLayout(owner.activity).close();
	}
}
