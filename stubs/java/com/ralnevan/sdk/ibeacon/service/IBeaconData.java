// Stand-in for the beacon library's IBeaconData: a seen beacon that can cross from the beacon service in a parcel.
package com.ralnevan.sdk.ibeacon.service;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.Beacon;
import unnamed.IBeaconDataCreator;

public class IBeaconData extends Beacon implements Parcelable {
    public static final Parcelable.Creator CREATOR = new IBeaconDataCreator();

    public IBeaconData(Beacon beacon) {
        super(beacon);
    }

    public IBeaconData(Parcel in, byte unused) {
        super(in.readString(), RegionData.readInteger(in), RegionData.readInteger(in));
        rssi = in.readInt();
        distance = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getProximityUuid());
        out.writeInt(getMajor() == null ? -1 : getMajor());
        out.writeInt(getMinor() == null ? -1 : getMinor());
        out.writeInt(getRssi());
        out.writeDouble(getDistance());
    }
}
