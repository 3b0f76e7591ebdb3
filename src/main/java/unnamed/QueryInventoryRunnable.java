/*
 * Worker-thread job that queries the helper's inventory. An IabException becomes its carried
 * response with a null inventory; otherwise the response is 0 with the queried inventory.
 * disposeAsync is called in both cases. The outcome is then posted to the listener through the
 * main handler.
 */
package unnamed;

import ie.beldalix.App;

import java.util.List;

public final class QueryInventoryRunnable implements Runnable
{
	private BillingHelper helper;
	private boolean querySkuDetails;
	private List skus;
	final BillingHelper.SetupListener listener;

	public QueryInventoryRunnable(BillingHelper helper, boolean querySkuDetails, List skus, BillingHelper.SetupListener listener)
	{
		this.helper = helper;
		this.querySkuDetails = querySkuDetails;
		this.skus = skus;
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		ServerResponse result = new ServerResponse(0, "Inventory refresh successful.");
		ResponseRegistry inventory = null;

		try
		{
			inventory = helper.queryInventory(querySkuDetails, skus);
		}
		catch (IabException ex)
		{
			result = ex.result;
		}

		helper.disposeAsync();

		if (null != listener)
		{
			// result must be delivered in UI thread.
			App.mainHandler.post(new InventoryResultRunnable(this, result, inventory));
		}
	}
}
