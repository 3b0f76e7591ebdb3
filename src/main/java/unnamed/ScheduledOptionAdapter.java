/*
 * Option grid adapter for the tournament fragment; clicking an option shows its description as a
 * long toast through the App instance.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import ie.beldalix.App;

final class ScheduledOptionAdapter
	extends ScheduledTournamentInfoFragment.OptionAdapter
{
	ScheduledOptionAdapter(ScheduledTournamentInfoFragment owner, Context context)
	{
		// Qualified super call is required because OptionAdapter is an inner class of the
		// fragment.
		owner.super(context);
	}
	
	@Override
	public void onOptionClicked(ScheduledTournamentInfoFragment.OptionInfo optionInfo)
	{
		App.getInstance().showToast(optionInfo.description, Toast.LENGTH_LONG);
	}	
}
