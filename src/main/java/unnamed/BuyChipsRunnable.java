/*
 * Runs the buy-chips action for a balance screen: when AppConfig.isNotNetFlag is clear it opens a
 * BuyChipsFragment through the owning fragment, otherwise it asks PlayerModel for a security
 * token.
 */
package unnamed;

import ie.beldalix.Models.PlayerModel;

final class BuyChipsRunnable implements Runnable {
    BuyChipsRunnable(PlayerBalanceFragment owner) {
        mFragment = owner;
    }
    @Override
    public final void run() {
        boolean unlockedFlag = !AppConfig.isNotNetFlag;
        if (unlockedFlag) {
            BuyChipsFragment f = new BuyChipsFragment();
            PlayerBalanceFragment s = mFragment;
            s.showFragment(f, "BuyChipsFragment");
        } else {
            PlayerModel.getInstance().requestSecurityToken();
        }
    }
    private PlayerBalanceFragment mFragment;
}
