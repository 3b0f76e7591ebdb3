/*
 * Parcelable creator that rebuilds j5CurrencyInfo from a Parcel through its two-argument
 * constructor, passing byte 0, and allocates typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import ie.beldalix.Table.Misc.j5CurrencyInfo;

public final class CurrencyInfoCreator implements Parcelable.Creator<j5CurrencyInfo>
{
  @Override
  public final j5CurrencyInfo createFromParcel(Parcel pc)
  {
    return new j5CurrencyInfo(pc, (byte) 0);
  }

  @Override
  public final j5CurrencyInfo[] newArray(int size)
  {
    return new j5CurrencyInfo[size];
  }
}
