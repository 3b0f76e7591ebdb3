package unnamed;

import ie.beldalix.App;

/**
 * Receives the inventory query result on the main thread and moves setup to kReady or schedules a
 * retry.
 */
final class SetupCallback implements BillingHelper.SetupListener
{
	final BillingHelper.SetupListener listener;
	final PurchaseManager owner;

	SetupCallback(PurchaseManager owner, BillingHelper.SetupListener listener)
	{
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void onSetupResult(ServerResponse response, ResponseRegistry inventory)
	{
		if (response.isSuccess())
		{
			// Verify we have a working inventory.
			owner.inventory = inventory;
			// Set before the client is notified, so the posted callback already sees kReady.
			PurchaseManager.state = PurchaseManager.State.kReady;

			// Forward complete notification to our client UI thread.
			if (null != listener)
			{
				App.mainHandler.post(new SetupResultRunnable(this, response, inventory));
			}
		}
		else
		{
			// Failed - push a one-second pause then try again.
			if (PurchaseManager.State.kQuery == PurchaseManager.state)
			{
				PurchaseManager.state = PurchaseManager.State.kConnected;
				App.mainHandler.postDelayed(new RetrySetupRunnable(this), 1000);
			}
		}
	}
}
