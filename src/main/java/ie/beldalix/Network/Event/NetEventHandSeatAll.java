/*
 * Turns the "d" array of a hand event into j5SeatInfoEventHelper objects, skipping any element
 * that JsonUtil.getObjectAt yields as null, and reports how many were built.
 */
package ie.beldalix.Network.Event;

import ie.beldalix.Table.Misc.j5SeatInfoEventHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.JsonUtil;

public class NetEventHandSeatAll extends NetEventBase {
    /**
     * Stays null when "d" is missing or empty instead of holding an empty list, and getSeatCount
     * reports zero in both cases.
     */
    public ArrayList<j5SeatInfoEventHelper> seats;

    public NetEventHandSeatAll(NetEvent netEvent) {
        super(netEvent);
        JSONArray jA1 = JsonUtil.getArray("d", this.json);
        if (jA1 != null && jA1.length() > 0) {
            this.seats = new ArrayList();
            for (int i = 0; i < jA1.length(); i++) {
                JSONObject seat = JsonUtil.getObjectAt(i, jA1);
                if (seat != null) {
                    this.seats.add(new j5SeatInfoEventHelper(seat));
                }
            }
        }
        netEvent.getLong("f", 0);
        getInt("seatIz", 0);
        getInt("jwIz", 0);
    }

    public final int getSeatCount() {
        return this.seats != null ? this.seats.size() : 0;
    }
}
