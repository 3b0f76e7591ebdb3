/*
 * Wraps an event and exposes three long values, players, tables and amount, each read with a
 * default of 0.
 */
package ie.beldalix.Network.Event;

public class NetEventCasinoStat extends NetEvent {



	public NetEventCasinoStat(NetEvent p) {
		super(p);
	}
	public final long getPlayers() {
		return getLong("players", 0L);
	}
	public final long getTables() {
		return getLong("tables", 0L);
	}
	public final long getAmount() {
		return getLong("amount", 0L);
	}
	
	
}
