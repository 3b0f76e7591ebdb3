/*
 * On click, reads the player's ticket balance for the fragment's tournament and sends a join
 * request with that balance; the tournament ID is read at click time.
 */
package unnamed;

import android.view.View;

import ie.beldalix.Models.PlayerModel;

final class JoinClickListener implements View.OnClickListener
{
	private ScheduledTournamentInfoFragment item;

	JoinClickListener(ScheduledTournamentInfoFragment item)
	{
		this.item = item;
	}

	@Override
	public final void onClick(View v)
	{
		PlayerModel.getInstance();
		long ticket = PlayerModel.getInstance().getTicketBalance(item.tournamentModel.tournamentId);
		{
			PlayerModel.requestJoin(item.tournamentModel.tournamentId, ticket);
		}
	}
}
