/*
 * Receives the billing service connection and finishes BillingHelper setup. On connect, the binder
 * is wrapped as IInAppBillingService and stored in helper.service, then asked whether API version
 * 3 in-app billing is supported for the app's package. setupDone is set only when the answer is 0.
 * The listener gets one onSetupFinished call with the failure code, -1001 on a RemoteException, or
 * 0 on success. Disconnection only clears helper.service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

public final class BillingServiceConnection implements ServiceConnection
{
	private BillingHelper helper;
	private BillingHelper.ServiceSetupListener listener;

	public BillingServiceConnection(BillingHelper helper, BillingHelper.ServiceSetupListener listener)
	{
		this.helper = helper;
		this.listener = listener;
	}

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
        helper.service = null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service)
    {
        helper.service = IInAppBillingService.Stub.asInterface(service);
        String packageName = helper.context.getPackageName();
        try
        {
            int response = helper.service.isBillingSupported(3, packageName, "inapp");
            if (response != 0)
            {
                if (null != listener)
                {
                    listener.onSetupFinished(new ServerResponse(response, "Checking for billing v3 support"));
                }
                return;
            }

            // setupDone is what PurchaseManager.isSupported reads, so it stays false after any
            // nonzero answer or remote failure.
            helper.setupDone = true;
        }
        catch (RemoteException e)
        {
            if (null != listener)
            {
                listener.onSetupFinished(new ServerResponse(-1001,
                        "RemoteException while setting up in-app billing."));
            }
            return;
        }

        if (null != listener)
        {
            listener.onSetupFinished(new ServerResponse(0, "Setup successful."));
        }
    }
}
