/*
 * Runnable that only asks PlayerModel for a security token; the owner fragment passed in is not
 * stored.
 */
package unnamed;

import ie.beldalix.Models.PlayerModel;

final class RefreshPlayerRunnable implements Runnable {
    RefreshPlayerRunnable(PlayerBalanceFragment owner) {
    }
    @Override
    public final void run() {
        PlayerModel.getInstance().requestSecurityToken();
    }
}
