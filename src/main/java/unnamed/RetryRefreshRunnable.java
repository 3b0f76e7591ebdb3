/*
 * Delayed retry of startQueue, posted while the helper is busy. It is dropped if the player
 * captured at posting time has since logged out.
 */
package unnamed;

import ie.beldalix.Models.PlayerModel;

final class RetryRefreshRunnable implements Runnable
{
	private PurchaseManager owner;
	private PlayerModel model;

	RetryRefreshRunnable(PurchaseManager owner, PlayerModel model)
	{
		this.owner = owner;
		this.model = model;
	}

	@Override
	public final void run()
	{
		if (model.isLoggedIn())
		{
			owner.startQueue();
		}
	}
}
