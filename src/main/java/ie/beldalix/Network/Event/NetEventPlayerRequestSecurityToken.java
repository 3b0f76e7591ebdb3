/*
 * Security-token request event exposing an index and a data string.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerRequestSecurityToken extends NetEvent {

	public NetEventPlayerRequestSecurityToken(final NetEvent other) {
		super(other);
	}

	/**
	 * The int from getInt is boxed into an Integer on return, and an absent ix gives 0.
	 */
	public final Integer getIx() {
		return getInt("ix", 0);
	}

	public final String getData() {
		return getString("d", "");
	}
	
}
