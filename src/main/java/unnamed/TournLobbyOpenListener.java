/*
 * Click handler tied to one tournament lobby event: each click hands that stored event to the list
 * adapter's onPrimaryAction.
 */
package unnamed;

import android.view.View;

import ie.beldalix.Network.Event.NetEventTournLobbyOpen;

final class TournLobbyOpenListener implements View.OnClickListener {

	private TourneyLobbyFragment.TourneyListAdapter handler;
	private NetEventTournLobbyOpen event;

	TournLobbyOpenListener(TourneyLobbyFragment.TourneyListAdapter tourneyListAdapter, NetEventTournLobbyOpen event) {
		super();
		handler = tourneyListAdapter;
		this.event = event;
	}

	@Override
	public final void onClick(View clickedView) {
		handler.onPrimaryAction(event);
	}
}
