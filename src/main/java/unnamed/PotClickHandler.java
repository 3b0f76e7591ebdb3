package unnamed;

// Handle user interaction with "pot" button
final class PotClickHandler implements ButtonListener
{
	private BetPanel owner;
	
	PotClickHandler(BetPanel newOwner)
	{
		owner = newOwner;
	}
	
	// Handle the pot button being pressed
	@Override
	public final void onPressed(TextButton sender)
	{
		// Nothing happens if the weak listener has been cleared.
		if (owner.getListener() != null) {
			owner.getListener().onSelect(1);
		}
	}
}
