package unnamed;

import ie.beldalix.Models.PlayerModel;

/**
 * Fallback for deposit: routes the later token callback to the personal details page.
 */
final class ResetAndRefreshRunnable implements Runnable {
    ResetAndRefreshRunnable(PlayerBalanceFragment owner) {
        mFragment = owner;
    }
    @Override
    public final void run() {
        // -2 makes the secure token callback open the personal details page
        mFragment.mPendingAction = -2;
        // The action is set before the prompt so a token arriving from it finds -2 already in
        // place.
        PlayerModel.getInstance().requestSecurityToken();
    }
    private PlayerBalanceFragment mFragment;
}
