/*
 * Marks deposit limits as the pending secure action in AppBase, then requests a security token
 * from PlayerModel; the mark is set before the request is made.
 */
package unnamed;

import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;

public final class DepositLimitRunnable
        implements Runnable {
    private AppBase appBase;

    public DepositLimitRunnable(AppBase appBase) {
        this.appBase = appBase;
    }

    @Override
    public final void run() {
        AppBase.setPendingSecureAction(this.appBase, AppBase.SecureAction.kSecure_Action_Deposit_Limits);
        PlayerModel.getInstance().requestSecurityToken();
    }
}
