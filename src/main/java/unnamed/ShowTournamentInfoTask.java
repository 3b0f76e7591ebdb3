/*
 * Deferred action run after LobbyListAdapter's access check: reads the lobby entry's index and
 * name and opens ScheduledTournamentInfoDialog for that tournament in the fragment's current
 * activity.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import ie.beldalix.Network.Event.NetEventTournLobbyOpen;

final class ShowTournamentInfoTask implements Runnable
{
	private LobbyListAdapter adapter;
	private NetEventTournLobbyOpen open;

	ShowTournamentInfoTask(LobbyListAdapter adapter, NetEventTournLobbyOpen open)
	{
		this.adapter = adapter;
		this.open = open;
	}

	@Override
	public final void run()
	{
		FragmentActivity activity = this.adapter.owner2.getActivity();

		long tournamentId = this.open.getIndex();
		String name = this.open.getName();

		{
			ScheduledTournamentInfoDialog.showInfo(activity, tournamentId, name);
		}
	}
}
