/*
 * Decodes the "d" array of a sweep event into SweepEntry records that pair a seat index with a pot
 * index, and reads a top-level "type" value.
 */
package ie.beldalix.Network.Event;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.JsonUtil;

public class NetEventHandSweep extends NetEventBase {
    /**
     * Raw list of SweepEntry objects; null only when "d" is absent, while an empty array yields an
     * empty list.
     */
    public ArrayList entries;
    /**
     * Field initializers run after the super constructor returns, so this.json is already set when
     * "type" is read.
     */
    public int type = JsonUtil.getInt2("type", this.json, 0);

    public final class SweepEntry {
        public int potIx;
        public int seatIx;

        public SweepEntry() {
            this(0, 0, 0L);
        }

        public SweepEntry(int seatIx, int potIx, long amount) {
            this.seatIx = seatIx;
            this.potIx = potIx;
        }
    }

    public NetEventHandSweep(NetEvent netEvent) {
        super(netEvent);
        this.entries = null;
        JSONArray jA1 = JsonUtil.getArray("d", this.json);
        if (jA1 != null) {
            this.entries = new ArrayList();
            for (int i = 0; i < jA1.length(); i++) {
                JSONObject sweepObj = JsonUtil.getObjectAt(i, jA1);
                if (sweepObj != null) {
                    // Arguments follow the constructor's seat, pot, amount order; a missing seat
                    // or pot index falls back to 0.
                    this.entries.add(new SweepEntry(JsonUtil.getInt2("seatIz", sweepObj, 0), JsonUtil.getInt2("potIz", sweepObj, 0), JsonUtil.getLong("amount", sweepObj, 0)));
                }
            }
        }
    }

    public final int getEntryCount() {
        return this.entries != null ? this.entries.size() : 0;
    }
}
