package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnevan.sdk.ibeacon.service.MonitoringData;

/**
 * Parcelable creator that rebuilds MonitoringData from a parcel.
 */
public final class MonitoringDataCreator implements Parcelable.Creator {
   @Override
   public final Object[] newArray(int size) {
      return new MonitoringData[size];
   }

   @Override
   public final Object createFromParcel(Parcel in) {
      return new MonitoringData(in, (byte) 0);
   }
}
