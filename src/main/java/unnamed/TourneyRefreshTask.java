/*
 * Refresh step for the scheduled tournament info screen: updates the fragment's views, then, when
 * the tournament ID is nonzero and its info is loaded in state 4, sends a stats request carrying
 * the tournament ID and the player's ticket balance.
 */
package unnamed;

import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEventSngInfo;

final class TourneyRefreshTask implements Runnable
{
	private RefreshTask owner;

	TourneyRefreshTask(RefreshTask owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		owner.owner.updateViews();

		{
			ScheduledTournamentInfoFragment fragment = this.owner.owner;

			long tournaId = fragment.tournamentId;
			long ticketIx = PlayerModel.getInstance().getTicketBalance(fragment.tournamentId);

			if(0L != tournaId)
			{
				NetEventSngInfo info = fragment.tournamentModel.getInfo();
				if(info != null)
				{
					int state = info.state;
					switch(state)
					{
						case 4:
						{
							NetworkConnector.sendEvent(ChipsRequest.createStat(tournaId, ticketIx));
						}
						break;
					}
				}
			}
		}
	}
}
