/*
 * A Parcelable creator: it rebuilds a NetEvent from a Parcel through its two-argument constructor
 * and allocates NetEvent arrays when Android unparcels them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import ie.beldalix.Network.Event.NetEvent;

public final class NetEventCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new NetEvent(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new NetEvent[size];
    }
}
