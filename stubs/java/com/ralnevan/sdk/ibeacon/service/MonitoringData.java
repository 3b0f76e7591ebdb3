// Stand-in for the beacon library's MonitoringData: that the device came inside or went outside a monitored region.
package com.ralnevan.sdk.ibeacon.service;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MonitoringDataCreator;
import unnamed.ScanRegion;

public class MonitoringData implements Parcelable {
    public static final Parcelable.Creator CREATOR = new MonitoringDataCreator();

    private final boolean inside;
    private final RegionData region;

    public MonitoringData(boolean inside, ScanRegion region) {
        this.inside = inside;
        this.region = new RegionData(region);
    }

    public MonitoringData(Parcel in, byte unused) {
        inside = in.readInt() != 0;
        region = new RegionData(in, (byte) 0);
    }

    public boolean isInside() {
        return inside;
    }

    public RegionData getRegion() {
        return region;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(inside ? 1 : 0);
        region.writeToParcel(out, flags);
    }
}
