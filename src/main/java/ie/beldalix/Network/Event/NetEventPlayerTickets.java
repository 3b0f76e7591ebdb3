/*
 * Unpacks a tickets-list event into a kind, converted to TicketList.TicketType, and a "d" array
 * turned into ticket objects.
 */
package ie.beldalix.Network.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.TicketList;

public class NetEventPlayerTickets extends NetEvent {

	public NetEventPlayerTickets(final NetEvent other) {
		super(other);
	}
	
	/**
	 * json.getInt throws JSONException when "kind" is missing.
	 */
	public final TicketList.TicketType getKind() throws JSONException {
		return TicketList.TicketType.fromIndex(this.json.getInt("kind"));
	}
	
	/**
	 * A null json, or a missing "d", yields an immutable empty list. Otherwise each element
	 * becomes a NetEventPlayerTicketOpen, and a non-object element throws JSONException.
	 */
	public final List getTickets() throws JSONException {
		final JSONArray array = (null != this.json)
				? this.json.optJSONArray("d")
				: null;

		final int length = (null != array) ? array.length() : 0;
		final List tickets = (0 == length) 
				? Collections.emptyList() 
				: new ArrayList(length);
				
		for (int i = 0; i < length; i++) {
			tickets.add(new NetEventPlayerTicketOpen(array.getJSONObject(i))); 
		}
		
		return tickets;
	}

}
