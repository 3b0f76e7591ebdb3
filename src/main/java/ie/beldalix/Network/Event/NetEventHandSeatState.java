/*
 * Decodes the per-seat status array "d" of a hand event into SeatStatus entries placed by array
 * position, keeping each seat's index and chip stack from "ps".
 */
package ie.beldalix.Network.Event;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.JsonUtil;

public class NetEventHandSeatState extends NetEventBase {
    /**
     * Null when "d" is missing or empty; otherwise sized to the array, and a slot stays null when
     * getObjectAt yields null for that element.
     */
    public SeatStatus[] seats = null;

    public final class SeatStatus {
        public int seatIx;
        public int stack;

        public SeatStatus(int seatIx, boolean allin, int stack, String bs) {
            this.seatIx = seatIx;
            this.stack = stack;
        }
    }

    public NetEventHandSeatState(NetEvent netEvent) {
        super(netEvent);

        JSONArray jA1 = JsonUtil.getArray("d", this.json);
        if (jA1 != null && jA1.length() > 0) {
            this.seats = new SeatStatus[jA1.length()];
            for (int i = 0; i < jA1.length(); i++) {
                JSONObject seat = JsonUtil.getObjectAt(i, jA1);
                if (seat != null) {
                    // A missing "seatIz" falls back to 10 rather than 0.
                    int seatIx = JsonUtil.getInt2("seatIz", seat, 10);
                    boolean allin = JsonUtil.isTrue("allin", seat);
                    int ps = JsonUtil.getInt2("ps", seat, 0);
                    String bs = JsonUtil.getString("bs", seat);
                    this.seats[i] = new SeatStatus(seatIx, allin, ps, bs);
                }
            }
        }
    }

    /**
     * Counts array slots, including any null ones, so it can exceed the number of decoded seats.
     */
    public final int getSeatCount() {
        return this.seats != null ? this.seats.length : 0;
    }
}
