/*
 * Reads seat index "seatIz" and seat position "ps" once at construction, both defaulting to 0.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventHandReturn extends NetEventBase {

	public int seatIndex;
	public int seatPosition;


	public NetEventHandReturn(NetEvent p) {
		super(p);
		this.seatIndex = JsonUtil.getInt2("seatIz", json, 0);
		this.seatPosition = JsonUtil.getInt2("ps", json, 0);
	}
}
