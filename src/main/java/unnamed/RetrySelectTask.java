/*
 * Runnable that reposts a stakes selection for the same position; it is used while the stakes list
 * is still empty.
 */
package unnamed;

final class RetrySelectTask implements Runnable {
	private SelectPositionTask task;

	RetrySelectTask(SelectPositionTask pTask) {
		this.task = pTask;
	}

	@Override
	public final void run() {
		this.task.fragment.selectPositionLater(this.task.position);
	}
}
