/*
 * Decodes table and hand settings at construction: seat count, player count, order, flags,
 * currency, bet limits and stakes. It also builds a min/max description and a
 * NetEventPouchInfo.Blinds from the "bet" object.
 */
package ie.beldalix.Network.Event;

import ie.beldalix.Table.Misc.CurrencyInfo;

import unnamed.JsonUtil;
import unnamed.MoneyFormatter;

public final class NetEventHandInfo extends NetEventTableGame {

	public final byte seats;
	public NetEventPouchInfo.Blinds betInfo;

	private final int players;
	public final int tableOrder;
	/** Table flags "f"; 0x8000 marks the player's own table. */
	public final int flags;
	public final CurrencyInfo currency;

	public final long minAmount, maxAmount, incAmount;
	public final String description;


	public NetEventHandInfo(NetEvent p) {
		super(p);
		
		this.seats = JsonUtil.getByte("seats", json, (byte) 10);
		
		this.players = JsonUtil.getInt2("players", json, 0);
		this.tableOrder = JsonUtil.getInt2("ot", json, 0);
		this.flags = JsonUtil.getInt2("f", json, 0);
		
		this.currency = new CurrencyInfo(JsonUtil.getObject("currency", json));
		this.minAmount = JsonUtil.getLong("minamount", json, 0);
		this.maxAmount = JsonUtil.getLong("maxamount", json, 0);
		// read but not kept
		JsonUtil.getLong("defaultamount", json, 0);
		this.incAmount = JsonUtil.getLong("incamount", json, 0);
		
		// Fills "{0}/{1}" with min and max, each formatted in this table's currency, so the text
		// reads min, a slash, then max.
		this.description = (this.currency != null)
								? MoneyFormatter.getInstance().fillPlaceholders("{0}/{1}"
								, new String[] { MoneyFormatter.formatCurrency(this.minAmount, this.currency, true),
												 MoneyFormatter.formatCurrency(this.maxAmount, this.currency, true) })
								: "";
		// stakes2 is declared below without an initializer, so this assignment stands, and
		// getStakes returns it.
		this.stakes2 = JsonUtil.getString("stakes", json);
		this.betInfo = new NetEventPouchInfo.Blinds(JsonUtil.getObject("bet", json));
	}
	
	public final int getPlayerCount() {
		return players;
	}

	/**
	 * Unlike the cached fields, this reads seatIz from json on each call, defaulting to 10.
	 */
	public final byte getSeatIndex() {
		return (byte)JsonUtil.getInt2("seatIz", json, 10);
	}
	
	public String stakes2;
	@Override public final String getStakes() {
		return this.stakes2;
	}

}
