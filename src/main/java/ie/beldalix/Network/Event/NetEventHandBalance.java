/*
 * Decodes a balance update once into final fields: seat and pot indexes, amount, the "bs" string,
 * a byte-list of entries from "d", and a type narrowed to a byte.
 */
package ie.beldalix.Network.Event;

import java.util.ArrayList;

import unnamed.JsonUtil;

public class NetEventHandBalance extends NetEventBase {

	public final int seatIndex;
	public final byte type;
	public final int potIndex;
	public final long amount;
	public final String balanceString;
	public final ArrayList entries;


	public NetEventHandBalance(NetEvent p) {
		super(p);

		this.seatIndex = JsonUtil.getInt2("seatIz", json, 0);
		this.potIndex = JsonUtil.getInt2("potIz", json, 0);
		this.amount = JsonUtil.getLong("amount", json, 0L);
		this.balanceString = JsonUtil.getString("bs", json);
		this.entries = JsonUtil.getByteLists("d", json);
		this.type = (byte) JsonUtil.getInt2("type", json, 0);
	}

	/**
	 * Reports zero when entries is null, so callers need not null-check the list.
	 */
	public final int getCount() {
		return entries != null ? entries.size() : 0;
	}
}
