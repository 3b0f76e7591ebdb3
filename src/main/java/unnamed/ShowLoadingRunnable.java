/*
 * When run, shows the activity's connection dialog by calling setConnectionDialogVisible(true) on
 * it; it is the counterpart of HideLoadingRunnable.
 */
package unnamed;

import ie.beldalix.Activities.FragmentActivityBase;

public final class ShowLoadingRunnable implements Runnable {

	private FragmentActivityBase activity;

	public ShowLoadingRunnable(FragmentActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setConnectionDialogVisible(true, activity);
	}
}
