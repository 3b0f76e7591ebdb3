// Stand-in for the beacon library's MonitorNotifier: told when the device comes inside (1) or goes outside (0) a region.
package unnamed;

public interface MonitoringListener {
    void onRegionEvent(int state, ScanRegion region);
}
