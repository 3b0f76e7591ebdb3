/*
 * Rebuilds BackStackState objects from a Parcel and creates arrays of them. The parcel's contents
 * are read entirely by BackStackState's own constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.BackStackState;

final public class BackStackStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new BackStackState(in);
    }

    @Override
    public final Object[] newArray(int size) {
        // The new array holds only nulls until the caller fills it.
        return new BackStackState[size];
    }
}
