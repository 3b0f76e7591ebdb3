/*
 * Reacts to back-stack changes on the game screen: when b_3 has no entries it hides the action bar
 * and shows the nav bar, otherwise it hides the nav bar.
 */
package unnamed;

import ie.beldalix.Activities.Html5GameActivity;

public final class GameStartCallback implements FragmentManagerBase.OnBackStackChangedListener {
    private Html5GameActivity activity;

    public GameStartCallback(Html5GameActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onBackStackChanged() {
        if (this.activity.b_3.getBackStackEntryCount() == 0) {
            this.activity.getActionBarController().getActionBar().hide();
            Html5GameActivity.getNavBar(this.activity).show();
            return;
        }
        Html5GameActivity.getNavBar(this.activity).hide();
    }
}
