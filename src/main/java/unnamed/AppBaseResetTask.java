/*
 * Keeps only the app base; each run calls its promptEmailValidation.
 */
package unnamed;

import ie.beldalix.AppBase;

/**
 * Shows the email validation prompt that was held back.
 */
public final class AppBaseResetTask implements Runnable {

	private AppBase base;

	public AppBaseResetTask(AppBase base) {
		this.base = base;
	}

	@Override
	public void run() {
		base.promptEmailValidation();
	}
}
