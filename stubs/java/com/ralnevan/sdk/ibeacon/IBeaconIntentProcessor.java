// Stand-in for the beacon library's IBeaconIntentProcessor: hands the beacon service's reports to the app's ranging and monitoring listeners.
package com.ralnevan.sdk.ibeacon;

import android.app.IntentService;
import android.content.Intent;

import com.ralnevan.sdk.ibeacon.service.MonitoringData;
import com.ralnevan.sdk.ibeacon.service.RangingData;

import java.util.ArrayList;

import unnamed.BeaconManager;
import unnamed.MonitoringListener;
import unnamed.RangingListener;

public class IBeaconIntentProcessor extends IntentService {
    public IBeaconIntentProcessor() {
        super("IBeaconIntentProcessor");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        BeaconManager manager = BeaconManager.getInstance(this);
        MonitoringData monitoring = intent.getParcelableExtra("monitoringData");
        RangingData ranging = intent.getParcelableExtra("rangingData");
        MonitoringListener monitoringListener = manager.getMonitoringListener();
        if (monitoring != null && monitoringListener != null)
            monitoringListener.onRegionEvent(monitoring.isInside() ? 1 : 0, monitoring.getRegion());
        RangingListener rangingListener = manager.getRangingListener();
        if (ranging != null && rangingListener != null)
            rangingListener.onBeaconsRanged(new ArrayList<>(ranging.getIBeacons()), ranging.getRegion());
    }
}
