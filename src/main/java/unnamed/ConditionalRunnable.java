/*
 * Has three outcomes. When not mandatory, the task runs. When mandatory with quit, the app exits
 * to the home screen. When mandatory without quit, nothing happens and the task never runs.
 */
package unnamed;

import ie.beldalix.AppBase;

/**
 * After the OS version warning: an optional warning goes on with the task; a mandatory one stops
 * here, leaving the app when asked to quit.
 */
public final class ConditionalRunnable implements Runnable {

	private AppBase base;
	private boolean mandatory;
	private boolean quit;
	private Runnable task;

	public ConditionalRunnable(AppBase base, boolean mandatory, boolean quit, Runnable task) {
		this.base = base;
		this.mandatory = mandatory;
		this.quit = quit;
		this.task = task;
	}

	@Override
	public void run() {
		if (!mandatory) {
			task.run();
		} else if (quit) {
			base.exitToHomeScreen();
		}
	}
}
