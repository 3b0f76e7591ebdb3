/*
 * Same behaviour as InfoClickListener2: a click passes the stored fragment and tournament info to
 * ScheduledTournamentInfoFragment.openInfo.
 */
package unnamed;

import android.view.View;

import ie.beldalix.Network.Event.NetEventSngInfo;

final class OpenClickListener implements View.OnClickListener
{
	private ScheduledTournamentInfoFragment item;
	private NetEventSngInfo info;

	OpenClickListener(ScheduledTournamentInfoFragment item, NetEventSngInfo info)
	{
		this.item = item;
		this.info = info;
	}

	@Override
	public final void onClick(View v)
	{
		ScheduledTournamentInfoFragment.openInfo(item, info);
	}
}
