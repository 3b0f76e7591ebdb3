package ie.beldalix.Network.Event;

/**
 * Counters default to 0 when absent.
 */
public class NetEventCasinoStat extends NetEvent {



	public NetEventCasinoStat(NetEvent p) {
		super(p);
	}
	public final long getPlayers() {
		return optLong("players", 0L);
	}
	public final long getTables() {
		return optLong("tables", 0L);
	}
	public final long getAmount() {
		return optLong("amount", 0L);
	}
	
	
}
