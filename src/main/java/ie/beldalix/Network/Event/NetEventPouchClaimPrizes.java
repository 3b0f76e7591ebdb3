/*
 * Parses a prize-claim event into an index and an array of Prize objects from the "d" list. Entry
 * and object indices are read but not kept. A prize that lacks a required key leaves a null slot
 * instead of failing the whole event, and swapPrizes reorders slots in place.
 */
package ie.beldalix.Network.Event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUiUtils;

public class NetEventPouchClaimPrizes extends NetEventBase {
	
	public NetEventPouchClaimPrizes(final NetEvent other) {
		super(other);
		
		getLong("entryIz", 0);
		this.index = getInt("iz", 0) ;
		getLong("objectIx", 0);

		// An absent "d" leaves prizes null, not empty.
		final JSONArray prizeArray = this.json.optJSONArray("d");
		if(null != prizeArray) {
			final int count = prizeArray.length();
			this.prizes = new Prize[count];
			for(int i = 0; i < count; ++i) {
				try {
					this.prizes[i] = new Prize(prizeArray.optJSONObject(i));
				}
				catch(final JSONException ex) {
					this.prizes[i] = null;
				}
			}
		}
	}
	
	/**
	 * Indices out of range throw ArrayIndexOutOfBoundsException, and equal indices leave the array
	 * unchanged.
	 */
	public void swapPrizes(final int prize0, final int prize1) {
		Prize x = this.prizes[prize0];
		this.prizes[prize0] = this.prizes[prize1];
		this.prizes[prize1] = x;
	}
	
	public final int index;
	public Prize[] prizes;
	
	public static final class Prize {
		
		/**
		 * "iz", "amount", "type" and "a" are required, and getInt or getString throws
		 * JSONException when one is missing. "a" is checked but discarded, and the optional fields
		 * fall back to "".
		 */
		public Prize(final JSONObject json) throws JSONException {
			this.index    = json.getInt("iz");
			this.amount   = json.getString("amount");
			this.type     = json.getInt("type");
			this.currency = json.optString("currency");
			json.getInt("a");
			this.name     = json.optString("name");
			this.ticketIx = json.optString("ticketIx");
		}
		
		/**
		 * Type 1 gives the amount, type 2 gives the name, and any other type gives "".
		 */
		public final String getValue() {
			String val = "";
			switch(this.type) {
			case 1:  val = this.amount; break;
			case 2: val = this.name; break;
			default:
				break;
			}
			return val;
		}
		
		public final String getLabel() {
			String val = "";
			switch(this.type) {
			// For name "50 Gold" and amount "50", removing the amount gives " Gold", and doubling
			// each space gives "  Gold".
			case 2: val = AppUiUtils.nullToEmpty(this.name).replace(this.amount, "").replace(" ", "  "); break;
			default:
				break;
			}
			return val;
		}
		
		@Override
		public final String toString() {
			return "idx=" + index + ", amount=" + amount; 
		}
		
		public final int index;
		public final String amount;
		private int type;
		public final String currency;
		private String name;
		public final String ticketIx;
		
	}

}
