/*
 * Forwards a click to the option adapter's onOptionClicked, passing the option captured at
 * construction, so each option row holds its own listener.
 */
package unnamed;

import android.view.View;

final class ActionClickListener implements View.OnClickListener
{
	private ScheduledTournamentInfoFragment.OptionAdapter handler;
	private ScheduledTournamentInfoFragment.OptionInfo action;

	ActionClickListener(ScheduledTournamentInfoFragment.OptionAdapter handler, ScheduledTournamentInfoFragment.OptionInfo action)
	{
		this.handler = handler;
		this.action = action;
	}

	@Override
	public final void onClick(View v)
	{
		this.handler.onOptionClicked(this.action);
	}
}
