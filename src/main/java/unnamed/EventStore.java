/*
 * In-memory three-level lookup of DwellRecords keyed by major, then minor, then beacon id, using
 * untyped HashMaps.
 */
package unnamed;

import java.util.HashMap;

public final class EventStore {

    public HashMap eventsByMajor = new HashMap();

    public HashMap getEventsForMajor(Integer major) {
        return (HashMap) eventsByMajor.get(major);
    }

    /**
     * Creates only the major-level map; getEvent also needs a minor-level map under it, which has
     * to be put in through the public field.
     */
    public final void ensureMajor(Integer major) {
        HashMap majorEvents = (HashMap) eventsByMajor.get(major);
        if (majorEvents == null) {
            majorEvents = new HashMap();
            eventsByMajor.put(major, majorEvents);
        }
    }

    /**
     * Returns null when the major or minor level is missing. Otherwise it returns the existing
     * record, or stores and returns a new one, so a second call with the same ids gets the same
     * object.
     */
    public final DwellRecord getEvent(Integer major, Integer minor, String beaconId) {
        DwellRecord out;
        HashMap majorEvents = this.getEventsForMajor(major);
        HashMap minorEvents;
        if (majorEvents == null) {
            minorEvents = null;
        } else {
            minorEvents = (HashMap) majorEvents.get(minor);
        }

        if (minorEvents == null) {
            out = null;
        } else {
            out = (DwellRecord) minorEvents.get(beaconId);
            if (out == null) {
                out = new DwellRecord();
                minorEvents.put(beaconId, out);
            }
        }
        return out;
    }
}
