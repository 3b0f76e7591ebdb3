/*
 * Reads three values at construction: ended from "end" via JsonUtil.isTrue, and total and value as
 * longs from "total" and "d".
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventHandCap extends NetEventBase {

	public boolean ended;
	public long total;
	public long value;

	public NetEventHandCap(NetEvent p) {
		super(p);
		this.ended = JsonUtil.isTrue("end", json);
		this.total = JsonUtil.getLong("total", json, 0);
		this.value = JsonUtil.getLong("d", json, 0);
	}

}
