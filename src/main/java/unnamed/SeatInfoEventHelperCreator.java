/*
 * Parcelable.Creator that rebuilds a j5SeatInfoEventHelper through its (Parcel, byte) constructor
 * with 0 and allocates typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import ie.beldalix.Table.Misc.j5SeatInfoEventHelper;

public final class SeatInfoEventHelperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new j5SeatInfoEventHelper(in, (byte) 0);
    }


    @Override
    public final Object[] newArray(int size) {
        return new j5SeatInfoEventHelper[size];
    }
}
