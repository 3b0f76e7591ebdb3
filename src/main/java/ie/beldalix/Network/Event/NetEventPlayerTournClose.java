/*
 * Tournament-close event whose fields are read by initializers that run after super(other)
 * returns.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerTournClose extends NetEvent {
	
	public NetEventPlayerTournClose(final NetEvent other) {
		super(other);
	}

	public final long objectIx    = getLong("objectIx", 0);
	public final long entryIx     = getLong("entryIz",  0);
	public final long playerCount = getLong("players",  0);
	/**
	 * Puts the object index in the high 32 bits and the entry in the low 32 bits, so 5 and 7 give
	 * 21474836487. The key stays unique only while entryIx fits in 32 bits.
	 */
	public final long key         = objectIx << 32 | entryIx;

}
