/*
 * Calls AppBase.showBuyChips for the activity given at construction; the AppBase argument is not
 * stored.
 */
package unnamed;

import ie.beldalix.Activities.FragmentActivityBase;
import ie.beldalix.AppBase;

public final class BaseActivityRunnable implements Runnable {

	private FragmentActivityBase activity;

	public BaseActivityRunnable(AppBase appBase, FragmentActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AppBase.showBuyChips(activity);
	}
}
