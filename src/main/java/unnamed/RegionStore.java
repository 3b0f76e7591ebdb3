/*
 * In-memory lookup of region lists keyed by major, then minor, using untyped HashMaps.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class RegionStore {

    public HashMap regionsByMajor = new HashMap();

    public final HashMap getRegionsForMajor(Integer major) {
        return (HashMap) regionsByMajor.get(major);
    }

    /**
     * Returns null when no map exists for the major value; otherwise returns the list stored under
     * the minor, or null if there is none.
     */
    public final ArrayList getRegions(Integer major, Integer minor) {
        ArrayList out;
        HashMap majorReg = this.getRegionsForMajor(major);
        if (majorReg == null) {
            out = null;
        } else {
            out = (ArrayList)majorReg.get(minor);
        }
        return out;
    }
}
