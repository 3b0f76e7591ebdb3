// Stand-in for the beacon library's RegionData: a scan region that can cross to and from the beacon service in a parcel.
package com.ralnevan.sdk.ibeacon.service;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.RegionDataCreator;
import unnamed.ScanRegion;

public class RegionData extends ScanRegion implements Parcelable {
    public static final Parcelable.Creator CREATOR = new RegionDataCreator();

    public RegionData(ScanRegion region) {
        super(region.getUniqueId(), region.getProximityUuid(), region.getMajor(), region.getMinor());
    }

    public RegionData(Parcel in, byte unused) {
        super(in.readString(), in.readString(), readInteger(in), readInteger(in));
    }

    static Integer readInteger(Parcel in) {
        int value = in.readInt();
        return value == -1 ? null : value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getUniqueId());
        out.writeString(getProximityUuid());
        out.writeInt(getMajor() == null ? -1 : getMajor());
        out.writeInt(getMinor() == null ? -1 : getMinor());
    }
}
