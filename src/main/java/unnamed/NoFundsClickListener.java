/*
 * Click handler for the no-funds dialog that records the pressed button on the lobby for
 * onSecureTokenReady, then starts a deposit or a chip purchase.
 */
package unnamed;

import android.view.View;

final class NoFundsClickListener implements View.OnClickListener {
	private RingLobbyFragment lobby;
	private NoFundsDialog dialog;

	NoFundsClickListener(RingLobbyFragment pLobby, NoFundsDialog pDialog) {
		this.lobby = pLobby;
		this.dialog = pDialog;
	}

	@Override
	public final void onClick(View view) {
		this.lobby.pendingButtonId = view.getId();

		switch (this.lobby.pendingButtonId) {
			case 2131558914: {
				ActivityHelper.dismissDialog(this.dialog);
				RingLobbyFragment.startDeposit(this.lobby);
			}
			break;
			case 2131558915:
				// The dialog closes unless startBuyChips reports that a security token is still
				// being requested.
				if (!RingLobbyFragment.startBuyChips(this.lobby)) {
					ActivityHelper.dismissDialog(this.dialog);
				}
				break;
			default:
				break;
		}
	}
}
