package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

/**
 * Parcelable creator that rebuilds Fragment.SavedState from a parcel, passing null as the second
 * argument.
 */
public final class FragmentSavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Fragment.SavedState(parcel, null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Fragment.SavedState[size];
    }
}
