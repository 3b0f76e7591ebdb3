/*
 * Holds one card as a rank and suit fixed at construction. It writes itself into an Android Parcel
 * as two ints, rank ordinal then suit ordinal, which CREATOR must read back in that order.
 */
package ie.beldalix.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import unnamed.CardCreator;

/**
 * A playing card of a PIN: rank and suit, with the values the server uses (rank 0..12 for 2..A,
 * suit 0 clubs, 1 diamonds, 2 hearts, 3 spades).
 */
public final class Card implements Parcelable, Serializable {
    public static final Creator CREATOR = new CardCreator();

    public enum Rank {
        TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, JACK, QUEEN, KING, ACE;

        /**
         * Equals the ordinal, so TWO is 0 and ACE is 12; reordering the constants changes the
         * values.
         */
        public final int value = ordinal();
    }

    public enum Suit {
        CLUB(0), DIAMOND(1), HEART(2), SPADE(3);

        public final int value;
        public final int frameIndex;

        Suit(int value) {
            this.value = value;
            this.frameIndex = value;
        }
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

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Suit constants are declared in value order, so each suit's ordinal equals its value.
        parcel.writeInt(rank.ordinal());
        parcel.writeInt(suit.ordinal());
    }
}
