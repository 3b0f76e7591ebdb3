package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnevan.sdk.ibeacon.service.RangingData;

/**
 * Parcelable creator that rebuilds RangingData from a parcel.
 */
public final class RangingDataCreator implements Parcelable.Creator {
   @Override
   public final Object[] newArray(int size) {
      return new RangingData[size];
   }

   @Override
   public final Object createFromParcel(Parcel in) {
      return new RangingData(in, (byte) 0);
   }
}
