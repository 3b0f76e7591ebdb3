/*
 * Pouch buy-in info. The balance, pending amount and ticket index are read once into fields. The
 * buy-in bounds and maximum amount are read again on each call.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventPouchBuyInfo extends NetEventBase {

	public long balance = JsonUtil.getLong("balance", json, 0);
	public long pending = JsonUtil.getLong("pending", json, 0);
	public int ticketIx = JsonUtil.getInt2("ticketIx", json, 0);

	public NetEventPouchBuyInfo(final NetEvent other) {
		super(other);
	}
	
	public final long getMinBuyIn() {
		return getLong("mb", 0);
	}
	
	public final long getMaxBuyIn() {
		return getLong("mb", 0);
	}
	
	public final long getMaxAmount() {
		return getLong("maxamount", 0);
	}

}
