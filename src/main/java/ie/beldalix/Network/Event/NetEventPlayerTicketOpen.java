/*
 * Models one ticket, built either from a wrapped event or from a bare JSON object taken out of a
 * tickets list. Both constructors call readFields, which caches type, state, order and a deadline
 * in public fields. The status predicates use only those cached values, while the other getters
 * read the JSON on each call. The currency-based methods parse the currency string and consult the
 * CasinoModel singleton.
 */
package ie.beldalix.Network.Event;

import ie.beldalix.Table.Misc.j5CurrencyInfo;

import java.util.Comparator;

import org.json.JSONObject;

import unnamed.CasinoModel;
import unnamed.CurrencyType;
import unnamed.Limits;
import unnamed.MoneyFormatter;
import unnamed.TicketOpenComparator2;

public class NetEventPlayerTicketOpen extends NetEvent {
	
	public final static Comparator TICKET_ORDER = new TicketOpenComparator2();
	
	/**
	 * Called from both constructors after the super call. A nonzero "ud" of 5000 read at time T
	 * sets endTime to T + 5000. A zero or absent "ud" gives Limits.maxTime.
	 */
	private void readFields() {
		this.type = getInt("type", 0);
		this.state = getInt("st", 0);
		this.order = getInt("or", 0);
		this.userDelay = getLong("ud", 0);
		this.endTime = 0 != this.userDelay 
				? System.currentTimeMillis() + this.userDelay
				: Limits.maxTime;
	}

	public NetEventPlayerTicketOpen(final NetEvent other) {
		super(other);
		readFields();
	}
	
	public NetEventPlayerTicketOpen(final JSONObject json) {
		super(json, NetEvent.EventType.kEvent_Player_TicketOpen);
		readFields();
	}

	public final String getName() {
		return getString("name", "");
	}

	public final long getBalance() {
		return getLong("balance", 0);
	}
	
	/**
	 * Prefers "ed" whenever getValue finds it non-null. Otherwise it uses "ts", then
	 * Limits.maxTime.
	 */
	public final long getEndTime() {
		return (null != getValue(this.json, "ed", null)) ? getLong("ed", Limits.maxTime) : getLong("ts", Limits.maxTime);
	}
	
	public final long getPlayerTime() {
		return getLong("pte", 0);
	}
	
	public final String getCurrency() {
		return getString("currency",  "");
	}
	
	public final String getFormattedBalance() {
		CurrencyType ct = j5CurrencyInfo.parseType(getCurrency());
		j5CurrencyInfo currency = CasinoModel.getInstance().getCurrencyInfo(ct);
		return MoneyFormatter.formatCurrency(getLong("balance", 0), currency, true);
	}
	
	public final long getObjectIx() {
		return getLong("objectIx", 0);
	}
	
	public final boolean isNew() {
		return 0 == this.type;
	}

	public final boolean isSettled() {
		return 2 == this.type;
	}

	public final boolean isClosed() {
		return 2 == this.state;
	}

	public final boolean isOpen() {
		return 1 == this.state;
	}

	/**
	 * True unless the ticket is closed (state 2) or is a new ticket (type 0) that is open. For
	 * example, type 2 with state 1 is pending, type 0 with state 1 is not, and state 3 is pending.
	 */
	public final boolean isPending() {
		return 2 != this.state && !(isNew() && 1 == this.state); 
	}

	public final boolean isCancelled() {
		return 3 == this.state;
	}
	
	public final int getUserMessageCount() {
		return getInt("um", 0);
	}
	
	public int state;
	public int type;
	public int order;
	public long endTime;
	private long userDelay;

	public final boolean isRealMoney() {
	    CurrencyType type = j5CurrencyInfo.parseType(getCurrency());
	    return CurrencyType.kCurrencyType_Real == type || CurrencyType.kCurrencyType_TDollars == type;
	}
}
