/*
 * Login event exposing an index, narrowed from long to int, and a token string that defaults to
 * null.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerLogin extends NetEvent {
	
	public NetEventPlayerLogin(final NetEvent other) {
		super(other);
	}

	public final int getIx() {
		return (int)getLong("ix", 0);
	}

	public final String getSamlToken() {
		return getString("samlt", null);
	}

}
