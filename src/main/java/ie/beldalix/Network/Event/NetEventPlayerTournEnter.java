/*
 * Tournament-entry event. Its initializers run in textual order after the base constructor, so
 * each alias must stay below the field it copies or it would read 0.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerTournEnter extends NetEvent {
	
	public NetEventPlayerTournEnter(final NetEvent other) {
		super(other);
	}

	public final long entryIx   = getLong("entryIz", 0);
	public final long tournIx   = getLong("tournIx", 0);
	public final long chipIndex = getLong("cix",     0);
	public final long tournamentId = tournIx;
	public final long entryId = entryIx;
	public final int status = getInt("st", 0);
	public final long tableId = entryIx;
	public final long bundleId = chipIndex;

}
