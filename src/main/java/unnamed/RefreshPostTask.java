/*
 * Runs on the main thread and rebuilds the lobby adapter's sections from the lobby manager.
 */
package unnamed;

final class RefreshPostTask implements Runnable
{
	private RefreshTimerTask task;

	RefreshPostTask(RefreshTimerTask task)
	{
		this.task = task;
	}

	@Override
	public final void run()
	{
		this.task.owner.adapter.refresh();
	}
}
