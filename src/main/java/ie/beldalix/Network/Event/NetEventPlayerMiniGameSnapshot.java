/*
 * Mini-game snapshot event exposing a state code, with a way to take over another snapshot's
 * payload.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerMiniGameSnapshot extends NetEvent {

	public NetEventPlayerMiniGameSnapshot(final NetEvent other) {
		super(other);
	}

	/**
	 * Assigns the other snapshot's json reference, so both events share one object afterwards.
	 */
	public final void copyFrom(final NetEventPlayerMiniGameSnapshot other) {
		this.json = other.json;
	}

	public final int getState() {
		return getInt("st", 0);
	}

}
