package ie.beldalix.Network.Event;

/**
 * The initializer block and fields run in source order after super(other).
 */
public class NetEventPlayerTournLeave extends NetEvent {

	public NetEventPlayerTournLeave(final NetEvent other) {
		super(other);
	}
	
	// The entry index is read but not kept.
	{
		getLong("entryIz", 0);
	}
	public final long tournIx = getLong("tournIx", 0);
	public final boolean forced = getBoolean("f", false);

    public final long tournamentIx = tournIx;
}
