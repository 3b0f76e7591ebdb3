/*
 * Parcelable creator that rebuilds Card objects from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import ie.beldalix.Models.Card;

public final class CardCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel( Parcel in )
  {
      // Reads the rank ordinal first, then the suit ordinal, so the writer must use that order.
      return new Card( Card.Rank.values()[in.readInt()], Card.Suit.values()[in.readInt()] );
  }
  
  @Override
  public final Object[] newArray( int size )
  {
      return new Card[size];
  }
}
