/*
 * Reruns queryInventory one second after a failed query, once SetupCallback has put the state back
 * to kConnected.
 */
package unnamed;

final class RetrySetupRunnable implements Runnable
{
	private SetupCallback owner;

	RetrySetupRunnable(SetupCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		owner.owner.queryInventory(owner.listener);
	}
}
