/*
 * Registers the player for the fragment's tournament. A guest is stopped with an error message
 * when the tournament's currency is real money; otherwise the current ticket balance goes to
 * PlayerModel.joinTournament.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;

final class RegisterClickListener implements View.OnClickListener
{
	private ScheduledTournamentInfoFragment item;

	RegisterClickListener(ScheduledTournamentInfoFragment item)
	{
		this.item = item;
	}

	@Override
	public final void onClick(View v)
	{
		PlayerModel player = PlayerModel.getInstance();
		if(player.isGuest() && !item.tournamentModel.getInfo().currency.isNotRealMoney())
		{
			App app_ = App.getInstance();
			Activity act = app_.getCurrentActivity();
			if(act != null)
			{
				app_.showErrorRes(act, 369426403);
			}
			// Returns even when no activity is current, so a guest never reaches the join call.
			return;
		}
		{
			long ticket = player.getTicketBalance(item.tournamentModel.tournamentId);
			PlayerModel.joinTournament(ticket, item.tournamentModel.tournamentId, true);
		}
	}
}
