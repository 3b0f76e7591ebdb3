package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnevan.sdk.ibeacon.service.IBeaconData;

/**
 * Parcelable creator that rebuilds IBeaconData from a parcel.
 */
public final class IBeaconDataCreator implements Parcelable.Creator {
   @Override
   public final Object[] newArray(int size) {
      return new IBeaconData[size];
   }

   @Override
   public final Object createFromParcel(Parcel in) {
      return new IBeaconData(in, (byte) 0);
   }
}
