/*
 * Reads the seat index and the cards byte array at construction. getCardCount treats a null array
 * as zero cards.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventHandMuck extends NetEventBase {

	public int seatIndex;
	public byte[] cards;



	public NetEventHandMuck(NetEvent p) {
		super(p);
		this.seatIndex = JsonUtil.getInt2("seatIz", json, 0);
		this.cards = JsonUtil.getByteArray("cards", json);
	}
	public final int getCardCount() {
		return cards != null ? cards.length : 0;
	}
}
