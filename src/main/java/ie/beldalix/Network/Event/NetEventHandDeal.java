/*
 * Decodes a deal: maxCards from "max", and one DealtCard per object in the "d" array, skipping
 * non-objects. A null array leaves cards empty.
 */
package ie.beldalix.Network.Event;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.JsonUtil;

public class NetEventHandDeal extends NetEventBase {

	public byte maxCards;

	public ArrayList cards;


	/**
	 * This is a non-static inner class, so each instance needs an enclosing event. The no-argument
	 * form uses seat 10, the same default as a missing seatIz.
	 */
	public final class DealtCard {
		public int seatIndex;
		public byte card;

		public DealtCard(byte card, int seatIndex) {
			this.card = card;
			this.seatIndex = seatIndex;
		}
		public DealtCard() {
			this((byte) 0, 10);
		}
	}


	public NetEventHandDeal(NetEvent p) {
		super(p);
		
		this.maxCards = (byte) JsonUtil.getInt2("max", json, 0);
		
		this.cards = new ArrayList();

		JSONArray jar = JsonUtil.getArray("d", json);
		if (null != jar) {
			for (int i=0; i < jar.length(); i++) {
				JSONObject jo = JsonUtil.getObjectAt(i, jar);
				if (null != jo) {
					byte c = (byte) JsonUtil.getInt2("card", jo, 0);
					int iz = JsonUtil.getInt2("seatIz", jo, 10);
					cards.add(new DealtCard(c, iz));
				}
			}
		}
	}
}
