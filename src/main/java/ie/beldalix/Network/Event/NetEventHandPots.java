/*
 * Decodes pots: the rit, st and mode values, then one Pot per object in the "d" array. Each Pot
 * holds its index, its amount as text and its contributor byte-lists.
 */
package ie.beldalix.Network.Event;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.JsonUtil;

public class NetEventHandPots extends NetEventBase {

	public final boolean runIt;
	public final boolean showStakes;
	public final byte mode;
	public ArrayList pots;


	public final static class Pot {
		public byte potIndex;
		public String amount;

		public ArrayList contributors;

		public Pot(byte potIndex, String amount, ArrayList contributors) {
			this.potIndex = potIndex;
			this.amount = amount;
			this.contributors = contributors;
		}
		public Pot(JSONObject jo) {
			this((byte) JsonUtil.getInt2("potIz", jo, 0), JsonUtil.getString("amount", jo), JsonUtil.getByteLists("d", jo));
		}
		public final int getContributorCount() {
			return contributors != null ? contributors.size() : 0;
		}
	}


	public NetEventHandPots(NetEvent p) {
		super(p);
		this.runIt = JsonUtil.isTrue("rit", json);
		// showStakes can only be true when runIt is true, regardless of "st".
		this.showStakes = this.runIt && JsonUtil.isTrue("st", json);
		this.mode = (byte) JsonUtil.getInt2("mode", json, 0);

		// pots stays null for a missing or empty "d" array. getPotCount reports 0 in that case, so
		// callers can use it instead of null-checking pots.
		this.pots = null;
		JSONArray jar = JsonUtil.getArray("d", json);
		if (null != jar && jar.length() > 0) {
			this.pots = new ArrayList();
			for (int i=0; i < jar.length(); i++) {
				JSONObject jo = JsonUtil.getObjectAt(i, jar);
				if (null != jo) {
					pots.add(new Pot(jo));
				}
			}
		}
	}
	public final int getPotCount() {
		return pots != null ? pots.size() : 0;
	}
}
