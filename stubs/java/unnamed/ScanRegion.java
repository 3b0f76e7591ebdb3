// Stand-in for the beacon library's Region (ScanRegion here): the beacons with a given UUID, major and minor (null matches any).
package unnamed;

import java.io.Serializable;

public class ScanRegion implements Serializable {
    private final String uniqueId;
    private final String proximityUuid;
    private final Integer major;
    private final Integer minor;

    public ScanRegion(String uniqueId, String proximityUuid, Integer major, Integer minor) {
        this.uniqueId = uniqueId;
        this.proximityUuid = proximityUuid;
        this.major = major;
        this.minor = minor;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getProximityUuid() {
        return proximityUuid;
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }

    public boolean matchesIBeacon(Beacon b) {
        return (proximityUuid == null || proximityUuid.equalsIgnoreCase(b.getProximityUuid()))
                && (major == null || major.equals(b.getMajor())) && (minor == null || minor.equals(b.getMinor()));
    }

    /** Regions are told apart by their id. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ScanRegion && uniqueId.equals(((ScanRegion) o).uniqueId);
    }

    @Override
    public int hashCode() {
        return uniqueId.hashCode();
    }
}
