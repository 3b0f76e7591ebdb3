/*
 * Moves the lobby pager, without animation, to the page whose index equals the checked button id.
 */
package unnamed;

import android.widget.RadioGroup;

final class TabCheckListener implements RadioGroup.OnCheckedChangeListener
{
    private LobbyTabsFragment owner;

    TabCheckListener(LobbyTabsFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        owner.viewPager.setCurrentItem(checkedId,false);
    }

}
