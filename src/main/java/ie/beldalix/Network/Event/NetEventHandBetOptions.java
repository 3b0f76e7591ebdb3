/*
 * Decodes the betting options offered to a seat: header values, a list of BetOption entries from
 * the "d" array, and up to three preset BetAmount values. Everything is parsed once in the
 * constructor. getOption and getBetAmount are bounds-checked lookups that return null when the
 * index is out of range.
 */
package ie.beldalix.Network.Event;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.JsonUtil;

public final class NetEventHandBetOptions extends NetEventBase {
	public static final class BetOption {
		public final byte kind, index, position;
		public long amount;
		public final String label;
		
		public BetOption(final byte kind, final byte index, final byte position, long amount, String label) {
			this.kind = kind;
			this.index = index;
			this.position = position;
			this.amount = amount;
			this.label = label;
		}
	}
	public static final class BetAmount implements Serializable {
		public final long amount;
		
		public BetAmount(long amount, byte type) {
			this.amount = amount;
		}
	}

	public int index;
	public int state;
	public int seatIndex;
	public long increment;
	public byte limit;
	public ArrayList options;
	
	private ArrayList betAmounts;
	
	public NetEventHandBetOptions(NetEvent p) {
		super(p);
		
		this.index = JsonUtil.getInt2("iz", json, 0);
		this.state = JsonUtil.getInt2("st", json, 0);
		this.seatIndex = JsonUtil.getInt2("seatIz", json, 0);
		// read but not kept
		JsonUtil.getInt2("usrIx", json, 0);
		this.increment = JsonUtil.getLong("inc", json, 0);
		this.limit = (byte) JsonUtil.getInt2("limit", json, 0);

		// Non-object entries are skipped, so option positions can differ from array positions.
		// kind, iz and post are cast to byte, so a value of 200 would become -56.
		this.options = new ArrayList();
		JSONArray jar = JsonUtil.getArray("d", json);
		if (jar != null) {
			for (int i=0; i < jar.length(); i++) {
				JSONObject jo = JsonUtil.getObjectAt(i, jar);
				if (null != jo) {
					byte kind = (byte) JsonUtil.getInt2("kind", jo, 0);
					byte index = (byte) JsonUtil.getInt2("iz", jo, 0);
					byte position = (byte) JsonUtil.getInt2("post", jo, 0);
					long amount = JsonUtil.getLong("amount", jo, 0);
					String label = JsonUtil.getString("str", jo);
					this.options.add(new BetOption(kind, index, position, amount, label));
				}
			}
		}

		// Only limit 0 or 1 loads b1, b2 and b3, and each is null if its key holds no object.
		// Other limits leave the list empty, so getBetAmount returns null for every index.
		this.betAmounts = new ArrayList();
		switch(this.limit) {
			case 0:
			case 1:
				betAmounts.add(loadBet("b1"));
				betAmounts.add(loadBet("b2"));
				betAmounts.add(loadBet("b3"));
				break;
			default: break;
		}
	}
	/**
	 * Builds a BetAmount from the nested object's amount; it returns null when the key does not
	 * hold an object.
	 */
	private BetAmount loadBet(String key) {
		BetAmount bet = null;
		JSONObject jo = JsonUtil.getObject(key, json);
		if (null != jo) {
			final long am = JsonUtil.getLong("amount", jo, 0);
			final byte ty = (byte) JsonUtil.getInt2("type", jo, 0);
			bet = new BetAmount(am, ty);
		}
		return bet;
	}
	public final NetEventHandBetOptions.BetOption getOption(final int index) {
		return (index >= 0 && index < options.size()) ? (BetOption)options.get(index) : null;
	}
	
	public final BetAmount getBetAmount(final int which) {
		return (which >= 0 && which < betAmounts.size()) ? (BetAmount)betAmounts.get(which) : null;
	}
}
