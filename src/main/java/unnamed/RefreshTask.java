/*
 * Timer task that, on each tick, posts a TourneyRefreshTask wrapping itself to App.mainHandler.
 */
package unnamed;

import ie.beldalix.App;

import java.util.TimerTask;

final class RefreshTask
	extends TimerTask
{
	RefreshTask(ScheduledTournamentInfoFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		App.mainHandler.post(new TourneyRefreshTask(this));
	}

	final ScheduledTournamentInfoFragment owner;
}
