/*
 * Loyalty-scheme update event. The key defaults to 0 and the time defaults to Limits.maxTime when
 * absent.
 */
package ie.beldalix.Network.Event;

import unnamed.Limits;

public class NetEventPlayerLoyaltySchemeUpdate extends NetEvent {

	public NetEventPlayerLoyaltySchemeUpdate(final NetEvent other) {
		super(other);
	}
	
	public final long getLoyaltyKey() {
		return getLong("lpk", 0);
	}

	public final long getLoyaltyTime() {
		return getLong("lpt", Limits.maxTime);
	}

}
