/*
 * Wraps a caller's consume callback. Each consume result is first sent as an analytics event. On
 * success the purchase is dropped from the manager's inventory. The result is then forwarded, and
 * PurchaseManager is finally asked to move on to the next queued purchase.
 */
package unnamed;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;

final class ConsumeListener implements BillingHelper.ConsumeResultListener
{
	private PurchaseManager owner;
	private BillingHelper.ConsumeResultListener listener;

	ConsumeListener(PurchaseManager owner, BillingHelper.ConsumeResultListener listener)
	{
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void onConsumeFinished(PurchaseInfo purchase, ServerResponse result)
	{
		// Track consume result.
		boolean isConsumed = result.isSuccess();
		long playerId = PlayerModel.getInstance().playerId;
		// On failure the event label is built from the pattern with the response code and player
		// id; success uses the fixed label consumed.
		String err = (!isConsumed) ? MoneyFormatter.fillPlaceholders("{0}:{1}.{2}", new String[]{"err.consumed", String.valueOf(result.code), String.valueOf(playerId)}) : "consumed";
		App.getInstance().analytics.sendEvent("freemium", err, purchase.productId);

		if (isConsumed && AppUiUtils.identityBoolean(null != owner.inventory))
		{
			ResponseRegistry inventory = owner.inventory;
			String productId = purchase.productId;
			if (inventory.byKey.containsKey(productId))
			{
				inventory.byKey.remove(productId);
			}
		}

		// Forward the result to our callback.
		if (null != listener)
		{
			listener.onConsumeFinished(purchase, result);
		}

		// This runs after failures too, so one failed consume does not stall the queue.
		owner.drainQueue();
	}
}
