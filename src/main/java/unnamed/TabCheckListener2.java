/*
 * Switches the fragment's content animator to the child whose index equals the checked radio id;
 * the fragment gives its mode buttons ids 0 and 1.
 */
package unnamed;

import android.widget.RadioGroup;

final class TabCheckListener2
	implements RadioGroup.OnCheckedChangeListener
{
	TabCheckListener2(ScheduledTournamentInfoFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId)
	{
		owner.contentAnimator.setDisplayedChild(checkedId);
	}

	private ScheduledTournamentInfoFragment owner;
}
