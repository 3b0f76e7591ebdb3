/*
 * Runs once a login requirement is met: it calls ActivityHelper.requireLogin again with true and
 * no follow-up, and only if that returns true does it set the balance page loading and ask
 * PlayerModel to refresh.
 */
package unnamed;

import android.app.Activity;

import ie.beldalix.Models.PlayerModel;

final class LoginThenRefreshRunnable implements Runnable {
    LoginThenRefreshRunnable(PlayerBalanceFragment owner, Activity a) {
        mFragment = owner;
        mActivity = a;
    }
    @Override
    public final void run() {
        if (ActivityHelper.requireLogin(mActivity, true,
                null)) {
            mFragment.setLoadingState(true);
            PlayerModel.getInstance();
            PlayerModel.requestRefresh();
        }
    }
    private PlayerBalanceFragment mFragment;
    private Activity mActivity;
}
