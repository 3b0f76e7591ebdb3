// Stand-in for the beacon library's RangeNotifier: given the beacons seen in a region each scan cycle.
package unnamed;

import java.util.Collection;

public interface RangingListener {
    void onBeaconsRanged(Collection beacons, ScanRegion region);
}
