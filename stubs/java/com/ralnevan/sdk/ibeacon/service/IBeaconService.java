// Stand-in for the beacon library's IBeaconService: scans for beacons in cycles and reports ranging and region changes to the requesting app.
package com.ralnevan.sdk.ibeacon.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Beacon;
import unnamed.IntentCallback;
import unnamed.RangingManager;
import unnamed.RegionState;
import unnamed.ScanCallback;
import unnamed.ScanRegion;
import unnamed.ScanToggleTask;
import unnamed.ServiceTask;

public class IBeaconService extends Service {
    public static final int MSG_START_RANGING = 2;
    public static final int MSG_STOP_RANGING = 3;
    public static final int MSG_START_MONITORING = 4;
    public static final int MSG_STOP_MONITORING = 5;
    public static final int MSG_SET_SCAN_PERIODS = 6;

    private final Map<ScanRegion, RangingManager> rangedRegions = new HashMap<>();
    private final Map<ScanRegion, RegionState> monitoredRegions = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ScanCallback scanCallback = new ScanCallback(this);
    private BluetoothAdapter bluetoothAdapter;
    private boolean scanning;
    private boolean scanningPaused;
    private long scanPeriod = 1100;
    private long betweenScanPeriod;
    private long lastScanStartTime;
    private long lastScanEndTime;
    private long nextScanStartTime;
    private long scanStopTime;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            StartRMData data = (StartRMData) msg.obj;
            switch (msg.what) {
                case MSG_START_RANGING:
                    synchronized (rangedRegions) {
                        rangedRegions.put(data.getRegionData(), new RangingManager(new IntentCallback(data.getCallbackPackageName())));
                    }
                    break;
                case MSG_STOP_RANGING:
                    synchronized (rangedRegions) {
                        rangedRegions.remove(data.getRegionData());
                    }
                    break;
                case MSG_START_MONITORING:
                    synchronized (monitoredRegions) {
                        monitoredRegions.put(data.getRegionData(), new RegionState(new IntentCallback(data.getCallbackPackageName())));
                    }
                    break;
                case MSG_STOP_MONITORING:
                    synchronized (monitoredRegions) {
                        monitoredRegions.remove(data.getRegionData());
                    }
                    break;
                case MSG_SET_SCAN_PERIODS:
                    break;
                default:
                    super.handleMessage(msg);
                    return;
            }
            setScanPeriods(data.getScanPeriod(), data.getBetweenScanPeriod());
            boolean wanted = !rangedRegions.isEmpty() || !monitoredRegions.isEmpty();
            if (wanted != scanning)
                scanLeDevice(wanted);
        }
    });

    public final class ScanData {
        final BluetoothDevice device;
        final int rssi;
        final byte[] scanRecord;

        public ScanData(BluetoothDevice device, int rssi, byte[] scanRecord) {
            this.device = device;
            this.rssi = rssi;
            this.scanRecord = scanRecord;
        }
    }

    /** Reads one scan result off the main thread and counts the beacon it holds. */
    public final class ScanProcessor extends AsyncTask<ScanData, Void, Void> {
        public ScanProcessor(byte unused) {
        }

        @Override
        protected Void doInBackground(ScanData... params) {
            Beacon beacon = Beacon.fromScanData(params[0].scanRecord, params[0].rssi);
            if (beacon != null)
                processBeacon(beacon);
            return null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        scanLeDevice(false);
        super.onDestroy();
    }

    /** Starts (after the pause between scans) or stops scanning. */
    public static void setScanning(IBeaconService service, Boolean enable) {
        service.scanLeDevice(enable);
    }

    /** Ends the scan cycle once its period is over. */
    public static void runScheduledTask(IBeaconService service) {
        service.scheduleScanStop();
    }

    private void setScanPeriods(long scanPeriod, long betweenScanPeriod) {
        this.scanPeriod = scanPeriod;
        this.betweenScanPeriod = betweenScanPeriod;
        long now = System.currentTimeMillis();
        if (nextScanStartTime > now)
            nextScanStartTime = Math.min(nextScanStartTime, lastScanEndTime + betweenScanPeriod);
        if (scanStopTime > now)
            scanStopTime = Math.min(scanStopTime, lastScanStartTime + scanPeriod);
    }

    private BluetoothAdapter getBluetoothAdapter() {
        if (bluetoothAdapter == null) {
            BluetoothManager manager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = manager != null ? manager.getAdapter() : null;
        }
        return bluetoothAdapter;
    }

    private void scanLeDevice(boolean enable) {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null)
            return;
        if (!enable) {
            scanning = false;
            adapter.stopLeScan(scanCallback);
            lastScanEndTime = System.currentTimeMillis();
            return;
        }
        long untilStart = nextScanStartTime - System.currentTimeMillis();
        if (untilStart > 0) {
            handler.postDelayed(new ScanToggleTask(this), Math.min(untilStart, 1000));
            return;
        }
        if (!scanning || scanningPaused) {
            scanning = true;
            scanningPaused = false;
            if (adapter.isEnabled()) {
                adapter.startLeScan(scanCallback);
                lastScanStartTime = System.currentTimeMillis();
            }
        }
        scanStopTime = System.currentTimeMillis() + scanPeriod;
        scheduleScanStop();
    }

    private void scheduleScanStop() {
        long untilStop = scanStopTime - System.currentTimeMillis();
        if (untilStop > 0) {
            handler.postDelayed(new ServiceTask(this), Math.min(untilStop, 1000));
            return;
        }
        if (!scanning)
            return;
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter.isEnabled()) {
            adapter.stopLeScan(scanCallback);
            lastScanEndTime = System.currentTimeMillis();
        }
        scanningPaused = true;
        processExpiredMonitors();
        processRangeData();
        nextScanStartTime = System.currentTimeMillis() + betweenScanPeriod;
        scanLeDevice(true);
    }

    private void processRangeData() {
        synchronized (rangedRegions) {
            for (Map.Entry<ScanRegion, RangingManager> e : rangedRegions.entrySet())
                e.getValue().callback.sendCallback(this, "rangingData", new RangingData(e.getValue().drainReadyBeacons(), e.getKey()));
        }
    }

    private void processExpiredMonitors() {
        synchronized (monitoredRegions) {
            for (Map.Entry<ScanRegion, RegionState> e : monitoredRegions.entrySet())
                if (e.getValue().expireIfStale())
                    e.getValue().callback.sendCallback(this, "monitoringData", new MonitoringData(false, e.getKey()));
        }
    }

    private void processBeacon(Beacon beacon) {
        synchronized (monitoredRegions) {
            for (ScanRegion region : matching(beacon, monitoredRegions.keySet())) {
                RegionState state = monitoredRegions.get(region);
                state.lastSeenTime = System.currentTimeMillis();
                if (!state.inside) {
                    state.inside = true;
                    state.callback.sendCallback(this, "monitoringData", new MonitoringData(true, region));
                }
            }
        }
        synchronized (rangedRegions) {
            for (ScanRegion region : matching(beacon, rangedRegions.keySet()))
                rangedRegions.get(region).recordBeacon(beacon);
        }
    }

    private static List<ScanRegion> matching(Beacon beacon, Iterable<ScanRegion> regions) {
        List<ScanRegion> matched = new ArrayList<>();
        for (ScanRegion region : regions)
            if (region.matchesIBeacon(beacon))
                matched.add(region);
        return matched;
    }
}
