/*
 * Self-exclusion event exposing an index, two flags that default to false, and a timestamp.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerSelfExcluded extends NetEvent {

	public NetEventPlayerSelfExcluded(final NetEvent other) {
		super(other);
	}
	
	public final int getIx() {
		return getInt("ix", 0);
	}
	
	public final boolean isPlay() {
		return getBoolean("play", false);
	}

	public final boolean isForced() {
		return getBoolean("f", false);
	}
	
	/**
	 * A missing "ts" field gives -1.
	 */
	public final long getTimestamp() {
		return getLong("ts", -1);
	}
	
}
