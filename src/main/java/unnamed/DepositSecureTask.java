/*
 * Records deposit as the pending secure action first and only then requests the security token, so
 * the action is already set when any reply arrives.
 */
package unnamed;

import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;

/**
 * Asks for a secure token that then opens the deposit page.
 */
public final class DepositSecureTask implements Runnable {

	private AppBase base;

	public DepositSecureTask(AppBase base) {
		this.base = base;
	}

	@Override
	public void run() {
		AppBase.setPendingSecureAction(base, AppBase.SecureAction.kSecure_Action_Deposit);
		PlayerModel.getInstance().requestSecurityToken();
	}
}
