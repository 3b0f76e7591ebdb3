/*
 * Hands an inventory query's result and inventory to the query's listener. QueryInventoryRunnable
 * posts it to the main handler so the listener runs on that handler's thread.
 */
package unnamed;

final class InventoryResultRunnable implements Runnable
{
	private QueryInventoryRunnable owner;
	private ServerResponse result;
	private ResponseRegistry inventory;

	InventoryResultRunnable(QueryInventoryRunnable owner, ServerResponse result, ResponseRegistry inventory)
	{
		this.owner = owner;
		this.result = result;
		this.inventory = inventory;
	}

	@Override
	public final void run()
	{
		owner.listener.onSetupResult(result, inventory);
	}
}
