/*
 * Holds a message and a length value, and each run calls showToast on the app base with both
 * unchanged.
 */
package unnamed;

import ie.beldalix.AppBase;

/**
 * Retries a toast once an activity is showing.
 */
public final class AppBaseCodeTask implements Runnable {

	private AppBase base;
	private String message;
	private int length;

	public AppBaseCodeTask(AppBase base, String message, int length) {
		this.base = base;
		this.message = message;
		this.length = length;
	}

	@Override
	public void run() {
		base.showToast(message, length);
	}
}
