/*
 * Holds a message, a title and a completion task; each run calls showDialog with null as its first
 * argument and passes the completion task on.
 */
package unnamed;

import ie.beldalix.AppBase;

/**
 * Retries a message dialog once an activity is showing.
 */
public final class AppBaseDialogTask implements Runnable {

	private AppBase base;
	private String message;
	private String title;
	private Runnable complete;

	public AppBaseDialogTask(AppBase base, String message, String title, Runnable complete) {
		this.base = base;
		this.message = message;
		this.title = title;
		this.complete = complete;
	}

	@Override
	public void run() {
		base.showDialog(null, message, title, complete);
	}
}
