// Stand-in for the beacon library's RangingData: the beacons seen in one region during a scan cycle.
package com.ralnevan.sdk.ibeacon.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.Beacon;
import unnamed.RangingDataCreator;
import unnamed.ScanRegion;

public class RangingData implements Parcelable {
    public static final Parcelable.Creator CREATOR = new RangingDataCreator();

    private final ArrayList<IBeaconData> beacons = new ArrayList<>();
    private final RegionData region;

    public RangingData(Collection<? extends Beacon> beacons, ScanRegion region) {
        for (Beacon b : beacons)
            this.beacons.add(new IBeaconData(b));
        this.region = new RegionData(region);
    }

    public RangingData(Parcel in, byte unused) {
        region = new RegionData(in, (byte) 0);
        for (int n = in.readInt(); n > 0; n--)
            beacons.add(new IBeaconData(in, (byte) 0));
    }

    public Collection<IBeaconData> getIBeacons() {
        return beacons;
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
        region.writeToParcel(out, flags);
        out.writeInt(beacons.size());
        for (IBeaconData b : beacons)
            b.writeToParcel(out, flags);
    }
}
