package unnamed;

// Handle user interaction with "max pot" button
final class MaxPotClickHandler implements ButtonListener
{
	private BetPanel owner;
	
	MaxPotClickHandler(BetPanel newOwner)
	{
		owner = newOwner;
	}
	
	@Override
	public final void onPressed(TextButton sender)
	{
		// The listener is held weakly and may be gone, so a press then does nothing.
		if (owner.getListener() != null) {
			owner.getListener().onSelect(0);
		}
	}
}
