/*
 * Pouch buy-in event whose entry and seat indices are read by JsonUtil in field initializers,
 * after the base constructor.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventPouchBuyIn extends NetEventBase {

	public int entryIx = JsonUtil.getInt2("entryIz", json, 0);
	public int seatIx  = JsonUtil.getInt2("seatIz",  json, 0);

	public NetEventPouchBuyIn(final NetEvent other) {
		super(other);
	}

}
