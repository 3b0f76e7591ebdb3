/*
 * Keeps only the app base and calls its checkIntro whenever the task runs.
 */
package unnamed;

import ie.beldalix.AppBase;

/**
 * Checks again for the intro screens once an activity shows and the app is connected.
 */
public final class AppBaseWakeTask implements Runnable {

	private AppBase base;

	public AppBaseWakeTask(AppBase base) {
		this.base = base;
	}

	@Override
	public void run() {
		base.checkIntro();
	}
}
