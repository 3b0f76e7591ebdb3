/*
 * Wraps a limits-update event and exposes its new limit, old limit and kind, each with a fixed
 * default for when the field is absent.
 */
package ie.beldalix.Network.Event;

import unnamed.Limits;

public class NetEventPlayerLimitsUpdate extends NetEvent {

	public NetEventPlayerLimitsUpdate(final NetEvent other) {
		super(other);
	}

	public final long getNewLimit() {
		return getLong("new", (long)Limits.noValue);
	}
	
	public final long getOldLimit() {
		return getLong("old", (long)Limits.noValue);
	}
	
	public final int getKind() {
		return getInt("kind", 4);
	}
	
}
