package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnevan.sdk.ibeacon.service.RegionData;

/**
 * Parcelable creator that rebuilds RegionData from a parcel.
 */
public final class RegionDataCreator implements Parcelable.Creator {
   @Override
   public final Object[] newArray(int size) {
      return new RegionData[size];
   }

   @Override
   public final Object createFromParcel(Parcel in) {
      return new RegionData(in, (byte) 0);
   }
}
