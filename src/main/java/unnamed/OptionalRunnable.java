/*
 * Wraps a task that may be null so callers can post it regardless; a null task makes run do
 * nothing.
 */
package unnamed;

import ie.beldalix.AppBase;

/**
 * Runs the given task, if there is one.
 */
public final class OptionalRunnable implements Runnable {

	private Runnable task;

	public OptionalRunnable(AppBase base, Runnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task != null) {
			task.run();
		}
	}
}
