/*
 * Runnable that first marks withdraw as the pending secure action on the held app base, then asks
 * the player model for a security token. The order puts the mark in place before the token request
 * goes out.
 */
package unnamed;

import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;

/**
 * Asks for a secure token that then opens the withdraw page.
 */
public final class WithdrawRedirectTask implements Runnable {

	private AppBase base;

	public WithdrawRedirectTask(AppBase base) {
		this.base = base;
	}

	@Override
	public void run() {
		AppBase.setPendingSecureAction(base, AppBase.SecureAction.kSecure_Action_Withdraw);
		PlayerModel.getInstance().requestSecurityToken();
	}
}
