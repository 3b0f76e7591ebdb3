/*
 * Decodes a board update: kind and rit, both narrowed to bytes, and the cards byte array, all read
 * once at construction.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventHandBoard extends NetEventBase {
	public byte kind;
	public byte runIt;
	public byte[] cards;

	public NetEventHandBoard(NetEvent p) {
		super(p);

		this.kind = (byte) JsonUtil.getInt2("kind", json, 0);
		this.runIt = (byte) JsonUtil.getInt2("rit", json, 0);
		this.cards = JsonUtil.getByteArray("cards", json);
	}
}
