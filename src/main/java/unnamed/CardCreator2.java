/*
 * Parcelable.Creator that rebuilds a j5Card through its Parcel constructor and allocates j5Card
 * arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import ie.beldalix.Table.Renderer.j5Card;

/**
 * Parcelable creator for {@link j5Card}.
 */
public final class CardCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new j5Card(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new j5Card[size];
    }
}
