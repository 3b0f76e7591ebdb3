package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnevan.sdk.ibeacon.service.StartRMData;

/**
 * Parcelable creator that rebuilds StartRMData from a parcel.
 */
public final class StartRMDataCreator implements Parcelable.Creator {
   @Override
   public final Object[] newArray(int size) {
      return new StartRMData[size];
   }

   @Override
   public final Object createFromParcel(Parcel in) {
      return new StartRMData(in, (byte) 0);
   }
}
