/*
 * Picks the route when run. Play money opens the buy-chips screen on the given activity; otherwise
 * the AppBase instance opens the real-money deposit.
 */
package unnamed;

import ie.beldalix.Activities.FragmentActivityBase;
import ie.beldalix.AppBase;

/**
 * Opens the shop: the play chips screen, or the real-money deposit.
 */
public final class DepositNavigationTask implements Runnable {

	private AppBase base;
	private boolean playMoney;
	private FragmentActivityBase activity;

	public DepositNavigationTask(AppBase base, boolean playMoney, FragmentActivityBase activity) {
		this.base = base;
		this.playMoney = playMoney;
		this.activity = activity;
	}

	@Override
	public void run() {
		if (playMoney) {
			AppBase.showBuyChips(activity);
		} else {
			base.openDeposit();
		}
	}
}
