/*
 * Reads the seat index "seatIz" once at construction, defaulting to 0.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventHandFold extends NetEventBase {

	public int seatIndex;



	public NetEventHandFold(NetEvent p) {
		super(p);
		this.seatIndex = JsonUtil.getInt2("seatIz", json, 0);
	}
}
