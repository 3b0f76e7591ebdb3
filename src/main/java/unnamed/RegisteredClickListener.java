/*
 * On a click, reads the fragment's tournament id at that moment and sends an unregister request
 * that carries the player's ticket balance for that tournament.
 */
package unnamed;

import android.view.View;

import ie.beldalix.Models.PlayerModel;

/**
 * Takes the player's entry out of a tournament that is still registering.
 */
final class RegisteredClickListener implements View.OnClickListener {
	private final ScheduledTournamentInfoFragment fragment;

	RegisteredClickListener(ScheduledTournamentInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		long tournamentId = fragment.tournamentId;
		NetworkConnector.sendEvent(RegistrationRequest.createUnregister(tournamentId, PlayerModel.getInstance().getTicketBalance(tournamentId)));
	}
}
