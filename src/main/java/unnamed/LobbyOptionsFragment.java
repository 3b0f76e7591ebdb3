/*
 * For one brand alias, and only when the player carries certain flags, replaces the lobby tab
 * options menu with its own menu. A rate-the-app dialog is opened from that menu's item.
 */
package unnamed;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import ie.beldalix.Activities.FragmentActivityBase;
import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;

public class LobbyOptionsFragment extends LobbyTabsFragment{

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        PlayerModel playerModel = PlayerModel.getInstance();
        // True only when AppConfig.isNetBrandAlias is set and either hasFlagOne() holds or player
        // info exists with bit 0x1000000 of its flags set. The null check keeps a missing
        // playerInfo from throwing.
        boolean bl = AppConfig.isNetBrandAlias && (playerModel.hasFlagOne() || playerModel.playerInfo != null && 0L != (playerModel.playerInfo.flags & 0x1000000L));
        if (bl)
        {
            menuInflater.inflate(2131623940, menu);
        }
        else
        {
            // Otherwise the parent lobby tab menu, including its refresh item, is used.
            super.onCreateOptionsMenu(menu, menuInflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        boolean handled;
        if (menuItem.getItemId() == 2131559171)
        {
            Activity activity = App.getInstance().getCurrentActivity();
            // The dialog needs the current activity's fragment manager; without a matching
            // activity no dialog is shown, but the item still counts as handled.
            if (activity != null && activity instanceof FragmentActivityBase)
            {
                FragmentActivityBase fragmentActivityBase = (FragmentActivityBase) activity;
                RateMyAppDialogFragment rateMyAppDialogFragment = new RateMyAppDialogFragment();
                rateMyAppDialogFragment.show(fragmentActivityBase.b_3, "RateAppDialogFragment");
            }

            handled = true;
        }
        else
        {
            handled = super.onOptionsItemSelected(menuItem);
        }
        return handled;
    }
}
