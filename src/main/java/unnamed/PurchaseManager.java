/*
 * Singleton that sets up in-app billing, holds the inventory and feeds held purchases one at a
 * time through a security-token step. The constructor binds the service. SetupFinishedListener
 * moves the static state to kConnected and calls queryInventory, which queries on a worker thread.
 * SetupCallback then stores the inventory and sets kReady. startQueue copies held purchases into
 * consumeQueue and hands the first to handlePurchase. Each consume result via ConsumeListener
 * calls drainQueue for the next one. Purchases awaiting confirmation sit in two maps keyed by the
 * same timestamp.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PurchaseManager
{
	public static boolean isReady()
	{
		return State.kReady == state;
	}

	/**
	 * The first call builds the instance and passes the listener to the constructor. Later calls
	 * answer the listener at once with response 0 when ready, or re-post themselves every 250 ms
	 * until the state reaches kReady. A null listener just gets the instance.
	 */
	public static PurchaseManager getInstance(BillingHelper.SetupListener listener)
	{
		if (null == instance)
		{
			instance = new PurchaseManager(listener);
		}
		else if (null != listener)
		{
			if (State.kReady == state)
			{
				listener.onSetupResult(new ServerResponse(0, ""), instance.inventory);
			}
			else
			{
				// Wait for setup to complete.
				App.mainHandler.postDelayed(new GetInstanceRunnable(listener), 250);
			}
		}

		return instance;
	}

	/** True once the store's billing service is bound and supports in-app products. */
	public static boolean isSupported()
	{
		return null != instance && null != instance.helper && instance.helper.setupDone;
	}

	/**
	 * Clears the consume queue and both pending maps but keeps the instance, helper, inventory and
	 * static state.
	 */
	public static void reset()
	{
		if (null != instance)
		{
			instance.resetQueue();
			instance.pendingPurchases.clear();
			instance.pendingListeners.clear();
		}
	}

	private PurchaseManager(BillingHelper.SetupListener listener)
	{
		// Binding happens only when AppConfig.isNetOnly is set and the static state is still
		// kNone.
		if (AppConfig.isNetOnly)
		{
			Context context = App.getInstance().getApplicationContext();
			AppUiUtils.identityBooleanAlt(null != context);

			helper = new BillingHelper(context,
				"BASE64_PUBLIC_KEY_PLACEHOLDER");
			if (State.kNone == state)
			{
				state = State.kSetup;
				BillingHelper client = helper;
				BillingHelper.ServiceSetupListener setupListener = new SetupFinishedListener(this, listener);
				if (client.setupDone)
				{
					throw new IllegalStateException("IAB helper is already set up.");
				}

				// Bind to the Play Store billing service.
				client.serviceConnection = new BillingServiceConnection(client, setupListener);
				Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
				intent.setPackage("com.android.vending");
				List<ResolveInfo> services = client.context.getPackageManager().queryIntentServices(intent, 0);
				if (null != services && !services.isEmpty())
				{
					client.context.bindService(intent, client.serviceConnection, Context.BIND_AUTO_CREATE);
				}
				else
				{
					// SetupFinishedListener ignores non-success responses, so after this the state
					// stays kSetup.
					setupListener.onSetupFinished(new ServerResponse(3, "Billing service unavailable on device."));
				}
			}
		}
	}

	/**
	 * Keeps a purchase and its callback under one timestamp until finishPurchase gets that
	 * timestamp. A zero timestamp, or one already pending, is ignored, so the first registration
	 * wins.
	 */
	public final void trackPurchase(long timestamp, PurchaseInfo purchase, BillingHelper.ConsumeResultListener listener)
	{
		AppUiUtils.identityBooleanAlt(null != listener);
		if (0 != timestamp && AppUiUtils.identityBooleanAlt(!pendingPurchases.containsKey(timestamp)))
		{
			pendingPurchases.put(timestamp, purchase);
			pendingListeners.put(timestamp, listener);
		}
	}

	/**
	 * Adapts the IapBilling callback to a ConsumeResultListener through a method reference.
	 */
	public final void confirmTransfer(long timestamp, PurchaseInfo purchase, IapBilling.Callback callback)
	{
		trackPurchase(timestamp, purchase, null != callback ? callback::onResult : null);
	}

	/**
	 * Both map entries are removed before the listener runs, so a repeat call with the same
	 * timestamp does nothing. Afterwards pushClient gets 7 for large bundles and 6 otherwise.
	 */
	public final void finishPurchase(long timestamp, ServerResponse response)
	{
		if (AppUiUtils.identityBooleanAlt(0 != timestamp) && pendingPurchases.containsKey(timestamp))
		{
			PurchaseInfo purchase = (PurchaseInfo) pendingPurchases.get(timestamp);
			pendingPurchases.remove(timestamp);

			BillingHelper.ConsumeResultListener listener = (BillingHelper.ConsumeResultListener) pendingListeners.get(timestamp);
			pendingListeners.remove(timestamp);

			listener.onConsumeFinished(purchase, response);

			// Track the purchase for push notifications, by bundle size.
			boolean isLargeBundle = ChipPack.isLargeBundle(purchase);
			App.getInstance().pushClient.play(isLargeBundle ? 7 : 6);
		}
	}

	public final ProductDetails getProductFor(PurchaseInfo purchase)
	{
		return (null != purchase) ? findProduct(purchase.productId) : null;
	}

	private static PurchaseManager instance;

	/**
	 * Setup stages stored in the static state field. They advance kNone, kSetup, kConnected,
	 * kQuery, kReady. A failed inventory query drops back from kQuery to kConnected for a retry.
	 */
	public static class State
	{
		public static final int kNone = 0;
		public static final int kSetup = 1;
		public static final int kConnected = 2;
		public static final int kQuery = 3;
		public static final int kReady = 4;
	}

	/**
	 * Keyed by purchase timestamp. trackPurchase and finishPurchase add to and remove from both
	 * maps together.
	 */
	private HashMap pendingPurchases = new HashMap();
	private HashMap pendingListeners = new HashMap();

	BillingHelper helper;
	protected ResponseRegistry inventory;

	/**
	 * Static, so it outlives reset and is shared by the setup callbacks, which read and advance
	 * it.
	 */
	static int state = State.kNone;

	/**
	 * True while a startQueue batch is being worked through. It stops a new batch from starting
	 * and lets drainQueue continue.
	 */
	private boolean queuePending;
	private final ArrayDeque consumeQueue = new ArrayDeque();

	/**
	 * Null when the inventory or id is null, or when byName has no such id.
	 */
	public final ProductDetails findProduct(String productId)
	{
		return (null != inventory && null != productId) ? (ProductDetails) inventory.byName.get(productId) : null;
	}

	public final void resetQueue()
	{
		queuePending = false;
		consumeQueue.clear();
	}

	// Starts the inventory query once the billing service is connected.
	void queryInventory(BillingHelper.SetupListener listener)
	{
		// Only kConnected does anything, so a call during a query or after ready is ignored.
		// Moving to kQuery first lets SetupCallback recognise a failed query and retry.
		switch (state)
		{
			case State.kConnected:
			{
				state = State.kQuery;

				BillingHelper client = helper;
				List productIds = ChipPack.getSkus();
				SetupCallback callback = new SetupCallback(this, listener);
				client.startAsync("queryInventory");
				client.endAsync("refresh inventory");
				// Its result returns through SetupCallback, which stores the inventory or
				// schedules a retry after one second.
				Thread worker = new Thread(new QueryInventoryRunnable(client, true, productIds, callback));
				worker.start();
				break;
			}

			default:
				break;
		}
	}

	/**
	 * Ignores a null purchase or a logged-out player. Status 0 parks the purchase on the app as
	 * the pending IAP secure action and requests a security token. Statuses 8 and 9 schedule one
	 * retry.
	 */
	public final void handlePurchase(PurchaseInfo purchase)
	{
		if (AppConfig.isNetOnly)
		{
			boolean success = AppUiUtils.identityBooleanAlt(null != purchase);
			if (!success)
				return;

			PlayerModel playerModel = PlayerModel.getInstance();
			if (null == playerModel || !playerModel.isLoggedIn())
				return;

			// Missing player details count as status 0.
			int status = (null != playerModel.playerDetails) ? playerModel.playerDetails.getXtrasStatus() : 0;
			switch (status)
			{
				case 0:
				{
					AppBase app = App.getInstance();
					app.pendingSecureAction = AppBase.SecureAction.kSecure_Action_IAP;
					app.pendingIapPurchase = purchase;

					PlayerModel.getInstance().requestSecurityToken();
					break;
				}

				case 8:
				case 9:
				{
					// Push a single retry after a one-second pause.
					if (0 == retryCount++)
					{
						App.mainHandler.postDelayed(new RetryPurchaseRunnable(this, purchase), 1000);
					}
					else
					{
						// The first call moves retryCount from 0 to 1 and posts the retry. A
						// second call while that retry is pending bumps it to 2, and this line
						// brings it back to 1.
						retryCount--;
					}
					break;
				}

				default:
					break;
			}
		}
	}

	/** Processes the purchases the store still holds, once the player is logged in. */
	public void startQueue()
	{
		if (AppConfig.isNetOnly)
		{
			if (State.kReady == state && null != inventory)
			{
				PlayerModel playerModel = PlayerModel.getInstance();
				boolean isReady = (null != playerModel && playerModel.isLoggedIn() && null != helper);
				// queuePending stops a second call from restarting a batch already in progress.
				if (isReady && !queuePending)
				{
					// A busy helper defers the whole attempt by one second. RetryRefreshRunnable
					// retries only if the player is still logged in.
					if (helper.asyncInProgress)
					{
						// Async operation in progress - push a one second pause then try again.
						App.mainHandler.postDelayed(new RetryRefreshRunnable(this, playerModel), 1000);
					}
					else
					{
						// Queue every purchase held in the inventory.
						consumeQueue.clear();
						// The queue is a snapshot, so later removals from byKey by ConsumeListener
						// do not change it.
						consumeQueue.addAll(new ArrayList(inventory.byKey.values()));

						if (!consumeQueue.isEmpty())
						{
							queuePending = true;
							// Only the first purchase starts here; each later one starts after a
							// consume result, through drainQueue.
							handlePurchase((PurchaseInfo) consumeQueue.poll());
						}
					}
				}
			}
		}
	}

	/**
	 * Takes the next queued purchase, or ends the batch once the queue is empty. Outside a batch
	 * it does nothing.
	 */
	public final void drainQueue()
	{
		if (queuePending)
		{
			if (!consumeQueue.isEmpty())
			{
				handlePurchase((PurchaseInfo) consumeQueue.poll());
			}
			else
			{
				resetQueue();
			}
		}
	}

	public final BillingHelper getHelper()
	{
		return helper;
	}

	public final BillingClient getClient()
	{
		return helper;
	}

	public final BillingClient getBillingClient()
	{
		return helper;
	}

	/**
	 * Runs the consume on a new thread. The listener is wrapped in ConsumeListener so the result
	 * is logged, pruned from the inventory and the queue advanced. Does nothing unless
	 * AppConfig.isNetOnly.
	 */
	public final void consumePurchase(PurchaseInfo purchase, BillingHelper.ConsumeResultListener listener)
	{
		if (AppConfig.isNetOnly)
		{
			BillingHelper client = helper;
			ConsumeListener callback = new ConsumeListener(this, listener);
			client.startAsync("consume");
			List purchases = new ArrayList();
			purchases.add(purchase);

			client.endAsync("consume");
			new Thread(new ConsumeRunnable(client, purchases, callback, null)).start();
		}
	}

	public final void processPurchase(PurchaseInfo purchase, IapBilling.Callback callback)
	{
		consumePurchase(purchase, null != callback ? callback::onResult : null);
	}

	/**
	 * Ignored while no inventory has been stored.
	 */
	public final void registerPurchase(PurchaseInfo purchase)
	{
		if (AppUiUtils.identityBoolean(null != inventory))
		{
			inventory.register(purchase);
		}
	}

	/**
	 * Number of pending purchase retries; RetryPurchaseRunnable decrements it before retrying.
	 */
	int retryCount = 0;
}
