/*
 * Click handler that opens the buy-in of the tournament info it was created with.
 */
package unnamed;

import android.view.View;

import ie.beldalix.Network.Event.NetEventSngInfo;

/**
 * Opens the buy-in for a tournament in late registration.
 */
final class LateRegisterClickListener implements View.OnClickListener {
	private final ScheduledTournamentInfoFragment fragment;
	private final NetEventSngInfo info;

	LateRegisterClickListener(ScheduledTournamentInfoFragment fragment, NetEventSngInfo info) {
		this.fragment = fragment;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		// Uses the info captured at construction, even if the fragment has shown other data since.
		ScheduledTournamentInfoFragment.showBuyIn(fragment, info);
	}
}
