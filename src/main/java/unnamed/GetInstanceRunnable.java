/*
 * Deferred retry of PurchaseManager.getInstance, which keeps re-posting it every 250 ms until
 * setup reaches kReady.
 */
package unnamed;

final class GetInstanceRunnable implements Runnable
{
	private BillingHelper.SetupListener listener;

	GetInstanceRunnable(BillingHelper.SetupListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		PurchaseManager.getInstance(listener);
	}
}
