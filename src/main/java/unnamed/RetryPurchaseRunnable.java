/*
 * Delayed retry for handlePurchase. It lowers retryCount first so the retried call can schedule a
 * fresh retry.
 */
package unnamed;

final class RetryPurchaseRunnable implements Runnable
{
	private PurchaseManager owner;
	private PurchaseInfo purchase;

	RetryPurchaseRunnable(PurchaseManager owner, PurchaseInfo purchase)
	{
		this.owner = owner;
		this.purchase = purchase;
	}

	@Override
	public final void run()
	{
		--owner.retryCount;
		owner.handlePurchase(purchase);
	}
}
