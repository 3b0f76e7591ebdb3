/*
 * Click listener that hands its stored fragment and tournament info to
 * ScheduledTournamentInfoFragment.openInfo, so the info captured at construction is what opens.
 */
package unnamed;

import android.view.View;

import ie.beldalix.Network.Event.NetEventSngInfo;

final class InfoClickListener2 implements View.OnClickListener
{
	private ScheduledTournamentInfoFragment item;
	private NetEventSngInfo info;

	InfoClickListener2(ScheduledTournamentInfoFragment item, NetEventSngInfo info)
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
