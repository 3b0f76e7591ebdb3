/*
 * Caches "d" as an int at construction. By contrast, bet, call and min are re-read from the JSON
 * as longs on every call, each defaulting to 0.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventHandAdvanceActions extends NetEventBase {

	public int data;


	public NetEventHandAdvanceActions(NetEvent p) {
		super(p);
		this.data = JsonUtil.getInt2("d", json, 0);
	}

	public final long getBet() {
		return JsonUtil.getLong("bet", json, 0L);
	}
	public final long getCall() {
		return JsonUtil.getLong("call", json, 0L);
	}
	public final long getMin() {
		return JsonUtil.getLong("min", json, 0L);
	}
}
