/*
 * When run, hides the activity's connection dialog by calling setConnectionDialogVisible(false) on
 * it.
 */
package unnamed;

import ie.beldalix.Activities.FragmentActivityBase;

public final class HideLoadingRunnable implements Runnable {

	private FragmentActivityBase activity;

	public HideLoadingRunnable(FragmentActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setConnectionDialogVisible(false, activity);
	}
}
