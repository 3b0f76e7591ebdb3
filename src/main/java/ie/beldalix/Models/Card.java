package ie.beldalix.Models;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CardCreator;

/**
 * A playing card picked on the PIN step; values as the table's cards number them (suits c d h s
 * from 0, ranks 2 to A from 0).
 */
public final class Card implements Parcelable {

    public static final Parcelable.Creator CREATOR = new CardCreator();

    public enum Suit {
        CLUB(0), DIAMOND(1), HEART(2), SPADE(3);

        public final int value;
        /** The strip of the rank selector's frames drawn for this suit. */
        public final int frameIndex;

        Suit(int value) {
            this.value = value;
            this.frameIndex = value;
        }
    }

    public enum Rank {
        TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, JACK, QUEEN, KING, ACE;

        public final int value = ordinal();
    }

    public final Rank rank;
    public final Suit suit;

    public Card(Rank rank, Suit suit) {
        this.rank = rank;
        this.suit = suit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The rank first, then the suit, as CardCreator reads them. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(rank.ordinal());
        out.writeInt(suit.ordinal());
    }
}
