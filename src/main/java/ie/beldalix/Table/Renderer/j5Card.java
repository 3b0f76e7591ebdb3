/*
 * Playing card with a suit index (0–3) and a rank index (0–13) into the name tables, passed
 * between Android components as a Parcelable. Rank 13 is a "?" slot that always counts as wild,
 * and static helpers unpack rank and suit from one packed byte.
 */
package ie.beldalix.Table.Renderer;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CardCreator2;

public final class j5Card implements Parcelable {
	private static final String[] suitNames = new String[] { "c", "d", "h", "s" };
	private static final String[] rankNames = new String[] { "2", "3", "4", "5", "6", "7", "8", "9", "T", "J", "Q", "K", "A", "?" };

	public static final Creator<j5Card> CREATOR = new CardCreator2();
	public final byte suit;
	public final byte rank;
	private boolean wild;

	public j5Card() {
		// The no-argument card is the wildcard: suit 0, rank 13, flagged wild.
		this((byte) 0, (byte) 13, true);
	}

	public j5Card(byte suit, byte rank, boolean wild) {
		this.wild = wild;
		// Out-of-range input is clamped, not rejected: suit falls back to 0 and rank to 13, so
		// toString can index the tables.
		this.suit = (suit < 0 || suit >= suitNames.length) ? 0 : suit;
		this.rank = (rank < 0 || rank >= rankNames.length) ? (byte) 13 : rank;
	}

	/**
	 * Rank sits in bits 2–5 and suit in bits 0–1; e.g. 0x2B gives rank 10 ("Q") and suit 3 ("s").
	 */
	public static byte rankOf(byte cardValue) {
		return (byte) (((cardValue) & 0x3c) >> 2);
	}

	public static byte suitOf(byte cardValue) {
		return (byte) ((cardValue) & 0x03);
	}

	public final boolean isWild() {
		return wild || rank > 12;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeByte(suit);
		parcel.writeByte(rank);
		parcel.writeByte(wild ? (byte) 1 : 0);
	}

	/**
	 * Reads in the same suit, rank, wild order that writeToParcel writes; unlike the main
	 * constructor it does not clamp.
	 */
	public j5Card(Parcel parcel) {
		suit = parcel.readByte();
		rank = parcel.readByte();
		wild = parcel.readByte() == 1;
	}

	@Override
	public final String toString() {
		return new StringBuilder().append(rankNames[rank >= rankNames.length ? 13 : rank]).append(suitNames[suit % suitNames.length]).toString();
	}
}
