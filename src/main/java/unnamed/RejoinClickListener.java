/*
 * On a click, asks PlayerModel to join the fragment's tournament and passes the player's ticket
 * balance for it; the id is read at click time.
 */
package unnamed;

import android.view.View;

import ie.beldalix.Models.PlayerModel;

/**
 * Goes back to the table of a running tournament the player is in.
 */
final class RejoinClickListener implements View.OnClickListener {
	private final ScheduledTournamentInfoFragment fragment;

	RejoinClickListener(ScheduledTournamentInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		long tournamentId = fragment.tournamentId;
		PlayerModel.requestJoin(tournamentId, PlayerModel.getInstance().getTicketBalance(tournamentId));
	}
}
