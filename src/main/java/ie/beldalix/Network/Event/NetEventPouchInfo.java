/*
 * Parses pouch table info: seat count, pause flag, amount bounds, blind structure, descriptive
 * strings and currency details. Field initializers read seats, pause and the min and max amounts
 * before the constructor body reads the rest. Both stages use the json that is in place once
 * super(other) returns.
 */
package ie.beldalix.Network.Event;

import ie.beldalix.Table.Misc.j5CurrencyInfo;

import org.json.JSONObject;

import unnamed.JsonUtil;

public class NetEventPouchInfo extends NetEventBase {

	/**
	 * Seats default to 10 when absent.
	 */
	public final byte seats = JsonUtil.getByte("seats", json, (byte)10);
	public boolean pause = JsonUtil.isTrue("pause", json);
	
	public static final class Blinds {
		/**
		 * The small-bet, bring-in and cap values are read but not kept.
		 */
		public Blinds(final JSONObject object) {
			this.ante     = JsonUtil.getLong("ante",     object, 0);
			this.bbet     = JsonUtil.getLong("bbet",     object, 0);
			JsonUtil.getLong("sbet",     object, 0);
			this.bigBlind = JsonUtil.getLong("bb",       object, 0);
			this.smallBlind = JsonUtil.getLong("sb",     object, 0);
			JsonUtil.getLong("bringin", object, 0);
			JsonUtil.getLong("cap",      object, 0);
		}
		
		public long ante;
		public long bbet;
		public long smallBlind;
		public long bigBlind;
	}
	
	public final long minAmount = JsonUtil.getLong("minamount", json, 0);
	public final long maxAmount = JsonUtil.getLong("maxamount", json, 0);
	public final long incAmount;
	
	public final Blinds bet;

	public final String name;
	public final String stakes;
	public final String limit;
	public final String game;
	public final String minMax;
	
	public final j5CurrencyInfo currency;
	
	public NetEventPouchInfo(final NetEvent other) {
		super(other);
		// The default amount is read and discarded.
		JsonUtil.getLong("defaultamount", json, 0);
		this.incAmount = JsonUtil.getLong("incamount", json, 0);
		this.bet = new Blinds(JsonUtil.getObject("bet", json));
		this.name = JsonUtil.getString("name", json);
		this.stakes = JsonUtil.getString("stakes", json);
		this.limit = JsonUtil.getString("limit", json);
		this.game = JsonUtil.getString("game", json);
		this.minMax = JsonUtil.getString("minmax", json);
		// Builds the currency info from the nested "currency" object.
		this.currency = new j5CurrencyInfo(JsonUtil.getObject("currency", json));
	}
	
}
