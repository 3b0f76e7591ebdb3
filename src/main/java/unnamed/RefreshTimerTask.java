/*
 * Timer tick that posts a RefreshPostTask to App.mainHandler, so the adapter refresh runs on the
 * main thread rather than the timer thread.
 */
package unnamed;

import ie.beldalix.App;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask
{
	final TourneyLobbyFragment owner;

	RefreshTimerTask(TourneyLobbyFragment owner)
	{
		super();

		this.owner = owner;
	}

	@Override
	public final void run()
	{
		RefreshPostTask task = new RefreshPostTask(this);
		{
			App.mainHandler.post(task);
		}
	}
}
