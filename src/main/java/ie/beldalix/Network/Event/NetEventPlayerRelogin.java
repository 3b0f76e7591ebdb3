/*
 * Relogin event exposing an index and a time, both read as longs with 0 as the default.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerRelogin extends NetEvent {

	public NetEventPlayerRelogin(final NetEvent other) {
		super(other);
	}
	
	public final long getIx() {
		return getLong("ix", 0);
	}
	
	public final long getTime() {
		return getLong("time", 0);
	}

}
