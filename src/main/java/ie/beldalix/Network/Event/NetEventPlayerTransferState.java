/*
 * Transfer-state event exposing an object index, an index, a state code and a nonce string, with 0
 * or "" defaults.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerTransferState extends NetEvent {

	public NetEventPlayerTransferState(final NetEvent other) {
		super(other);
	}
	
	public final long getObjectIx() {
		return getLong("objectIx", 0);
	}
	
	public final long getIx() {
		return getLong("ix", 0);
	}
	
	public final int getState() {
		return getInt("st", 0);
	}
	
	public final String getNonce() {
		return getString("nonce", "");
	}

}
