/*
 * Hands a successful setup result and inventory to SetupCallback's wrapped listener. SetupCallback
 * posts it through the main handler after the state has become kReady.
 */
package unnamed;

final class SetupResultRunnable implements Runnable
{
	private SetupCallback owner;
	private ServerResponse result;
	private ResponseRegistry inventory;

	SetupResultRunnable(SetupCallback owner, ServerResponse result, ResponseRegistry inventory)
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
