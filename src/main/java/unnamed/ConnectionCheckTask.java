/*
 * Runnable for a BuyChipsDialog. With the net brand set, it refreshes ring tickets while the
 * activity is alive and otherwise animates to child 1. Without the net brand, it opens internal
 * IAP.
 */
package unnamed;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;

final class ConnectionCheckTask implements Runnable {
	private BuyChipsDialog owner;
	private App app;
	ConnectionCheckTask(BuyChipsDialog owner, App singleton) {
		this.owner = owner;
		this.app = singleton;
	}
	@Override
	public final void run() {
		if(AppConfig.isNetBrand) {
			if(Utils.isActivityAlive(owner.getActivity())) {
				PlayerModel.getInstance().refreshRingTickets();
			} else {
				owner.animateToChild(1, true);
			}
		} else {
			app.openInternalIap();
		}
	}
}
