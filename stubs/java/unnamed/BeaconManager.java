// Stand-in for the beacon library's IBeaconManager (BeaconManager here): binds the beacon service and asks it to range and monitor regions.
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ralnevan.sdk.ibeacon.service.IBeaconService;
import com.ralnevan.sdk.ibeacon.service.RegionData;
import com.ralnevan.sdk.ibeacon.service.StartRMData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class BeaconManager {
    private static BeaconManager instance;

    /** The services using the beacon service, each with its state. */
    public final Map<Object, ConsumerInfo> consumers = new HashMap<>();
    public Messenger serviceMessenger;
    private final Context context;
    private final ArrayList<ScanRegion> monitoredRegions = new ArrayList<>();
    private ServiceListener serviceListener;
    private MonitoringListener monitoringListener;
    private RangingListener rangingListener;

    public final class ConsumerInfo {
        boolean isConnected;
        boolean isInBackground;
    }

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
            synchronized (consumers) {
                for (Map.Entry<Object, ConsumerInfo> e : consumers.entrySet()) {
                    if (!e.getValue().isConnected && e.getKey() instanceof ServiceListener) {
                        e.getValue().isConnected = true;
                        ((ServiceListener) e.getKey()).startMonitoring();
                    }
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceMessenger = null;
        }
    };

    private BeaconManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BeaconManager getInstance(Context context) {
        if (instance == null)
            instance = new BeaconManager(context);
        return instance;
    }

    public void setServiceListener(ServiceListener listener) {
        serviceListener = listener;
    }

    public void setMonitoringListener(MonitoringListener listener) {
        monitoringListener = listener;
    }

    public MonitoringListener getMonitoringListener() {
        return monitoringListener;
    }

    public void setRangingListener(RangingListener listener) {
        rangingListener = listener;
    }

    public RangingListener getRangingListener() {
        return rangingListener;
    }

    /** Scans briefly and often in the foreground, rarely in the background. */
    public void setBackgroundMode(Object consumer, boolean background) {
        synchronized (consumers) {
            ConsumerInfo info = consumers.get(consumer);
            if (info != null)
                info.isInBackground = background;
        }
        try {
            send(IBeaconService.MSG_SET_SCAN_PERIODS, null);
        } catch (RemoteException e) {
            RalnevanLog.logWarning();
        }
    }

    public Collection<ScanRegion> getMonitoredRegions() {
        synchronized (monitoredRegions) {
            return new ArrayList<>(monitoredRegions);
        }
    }

    public void startRangingBeaconsInRegion(ScanRegion region) throws RemoteException {
        send(IBeaconService.MSG_START_RANGING, region);
    }

    public void stopRangingBeaconsInRegion(ScanRegion region) throws RemoteException {
        send(IBeaconService.MSG_STOP_RANGING, region);
    }

    public void startMonitoringBeaconsInRegion(ScanRegion region) throws RemoteException {
        send(IBeaconService.MSG_START_MONITORING, region);
        synchronized (monitoredRegions) {
            monitoredRegions.remove(region);
            monitoredRegions.add(region);
        }
    }

    public void stopMonitoringBeaconsInRegion(ScanRegion region) throws RemoteException {
        send(IBeaconService.MSG_STOP_MONITORING, region);
        synchronized (monitoredRegions) {
            monitoredRegions.remove(region);
        }
    }

    private void send(int what, ScanRegion region) throws RemoteException {
        if (serviceMessenger == null)
            throw new RemoteException("The beacon manager is not bound to the service.");
        boolean background = true;
        synchronized (consumers) {
            for (ConsumerInfo info : consumers.values())
                background &= info.isInBackground;
        }
        Message msg = Message.obtain(null, what, 0, 0);
        msg.obj = new StartRMData(region != null ? new RegionData(region) : null, context.getPackageName(),
                background ? 10000 : 1100, background ? 5 * 60 * 1000 : 0);
        serviceMessenger.send(msg);
    }
}
