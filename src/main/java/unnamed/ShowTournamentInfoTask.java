package unnamed;

import android.app.Activity;

import ie.beldalix.Network.Event.NetEventTournLobbyOpen;

/**
 * Runnable, run behind the real-or-play guard, that shows the info dialog for one lobby
 * tournament.
 */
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
		Activity activity = this.adapter.owner2.getActivity();

		long tournamentId = this.open.getIndex();
		String name = this.open.getName();

		{
			ScheduledTournamentInfoDialog.showInfo(activity, tournamentId, name);
		}
	}
}
