// Stand-in for the beacon library's IBeaconConsumer: told when the beacon service is bound and ready.
package unnamed;

public interface ServiceListener {
    void startMonitoring();
}
