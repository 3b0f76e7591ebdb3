/*
 * Parcelable creator that rebuilds FragmentTabHost.SavedState objects from a parcel and allocates
 * typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentTabHost;

public final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new FragmentTabHost.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new FragmentTabHost.SavedState[i];
    }
}
