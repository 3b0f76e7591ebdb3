// Stand-in for the beacon library's StartRMData: a request to the beacon service to range or monitor a region.
package com.ralnevan.sdk.ibeacon.service;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.StartRMDataCreator;

public class StartRMData implements Parcelable {
    public static final Parcelable.Creator CREATOR = new StartRMDataCreator();

    private final RegionData regionData;
    private final String callbackPackageName;
    private final long scanPeriod;
    private final long betweenScanPeriod;

    public StartRMData(RegionData regionData, String callbackPackageName, long scanPeriod, long betweenScanPeriod) {
        this.regionData = regionData;
        this.callbackPackageName = callbackPackageName;
        this.scanPeriod = scanPeriod;
        this.betweenScanPeriod = betweenScanPeriod;
    }

    public StartRMData(Parcel in, byte unused) {
        regionData = in.readInt() != 0 ? new RegionData(in, (byte) 0) : null;
        callbackPackageName = in.readString();
        scanPeriod = in.readLong();
        betweenScanPeriod = in.readLong();
    }

    public RegionData getRegionData() {
        return regionData;
    }

    public String getCallbackPackageName() {
        return callbackPackageName;
    }

    public long getScanPeriod() {
        return scanPeriod;
    }

    public long getBetweenScanPeriod() {
        return betweenScanPeriod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(regionData != null ? 1 : 0);
        if (regionData != null)
            regionData.writeToParcel(out, flags);
        out.writeString(callbackPackageName);
        out.writeLong(scanPeriod);
        out.writeLong(betweenScanPeriod);
    }
}
