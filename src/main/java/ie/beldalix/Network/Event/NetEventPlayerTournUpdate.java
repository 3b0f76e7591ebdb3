/*
 * Tournament-update event with table, player count, state and pause flag, all read by field
 * initializers.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerTournUpdate extends NetEvent {

	public NetEventPlayerTournUpdate(final NetEvent other) {
		super(other);
	}
	
	public final long objectIx = getLong("objectIx", 0);
	public final long entryIx  = getLong("entryIz",  0);
	public final long tableIx  = getLong("tableIx",  0);
	public final long players  = getLong("players",  0);
	public final long state    = getLong("st",       0);
	public final boolean paused= getBoolean("pause", false);
	/**
	 * Packs objectIx and entryIx the same way as NetEventPlayerTournClose, so 1 and 2 give
	 * 4294967298.
	 */
	public final long key      = objectIx << 32 | entryIx;

}
