/*
 * Receives the service setup outcome. Only while the state is kSetup and the response succeeds
 * does it advance to kConnected and start the inventory query. A failure leaves the state at
 * kSetup without telling the wrapped listener.
 */
package unnamed;

final class SetupFinishedListener implements BillingHelper.ServiceSetupListener
{
	private PurchaseManager owner;
	private BillingHelper.SetupListener listener;

	SetupFinishedListener(PurchaseManager owner, BillingHelper.SetupListener listener)
	{
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void onSetupFinished(ServerResponse response)
	{
		switch (PurchaseManager.state)
		{
			case PurchaseManager.State.kSetup:
			{
				if (response.isSuccess())
				{
					PurchaseManager.state = PurchaseManager.State.kConnected;
					owner.queryInventory(listener);
				}
				break;
			}
			default:
				break;
		}
	}
}
