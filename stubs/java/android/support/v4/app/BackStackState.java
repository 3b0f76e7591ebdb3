// Stand-in for android.support.v4.app.BackStackState: a back stack entry's name and id, parcelled.
package android.support.v4.app;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BackStackStateCreator;

public final class BackStackState implements Parcelable {
    public static final Parcelable.Creator CREATOR = new BackStackStateCreator();
    final String name;
    final int index;

    public BackStackState(Parcel in) {
        name = in.readString();
        index = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcels only the name and index, while the support library's version also parcels its
     * operations.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(index);
    }
}
