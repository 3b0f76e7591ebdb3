/*
 * Unregisters the lobby as a secure-token state listener when the no-funds dialog closes, undoing
 * the registration made in onSessionError.
 */
package unnamed;

import ie.beldalix.App;
import ie.beldalix.AppBase;

final class NoFundsDismissListener implements NoFundsDialog.DismissListener {
	private RingLobbyFragment lobby;

	NoFundsDismissListener(RingLobbyFragment pLobby) {
		this.lobby = pLobby;
	}

	@Override
	public final void onDismiss() {
		App.getInstance().removeStateListener((AppBase.SecureTokenListener) this.lobby);
	}
}
