/*
 * Builds a seat record either once from a JSON seat entry or from a Parcel, and writes it back to
 * a Parcel in the same field order. All fields are final, and sittingOut is never stored but
 * recomputed from state in both constructors.
 */
package ie.beldalix.Table.Misc;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import unnamed.CurrencyType;
import unnamed.JsonUtil;
import unnamed.SeatInfoEventHelperCreator;

/**
 * One seat as a seat event lists it: seat index, player, avatar, chips text, flags and state.
 */
public class j5SeatInfoEventHelper implements Parcelable
{
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static Creator CREATOR = new SeatInfoEventHelperCreator();

    public final int seat;
    public final int playerId;
    public final String name;
    public final String avatar;
    public final String chips;
    public final long flags;
    public final int state;
    public final boolean sittingOut;
    /** The wallet the seat plays from (a rematch seat carries it). */
    public final CurrencyType currencyType;

    public j5SeatInfoEventHelper(JSONObject data)
    {
        seat = JsonUtil.getInt2("seatIz", data, 0);
        playerId = JsonUtil.getInt2("usrIx", data, 0);
        name = data.optString("name", "");
        // avatar stays null when the key is absent, while name and chips fall back to empty
        // strings.
        avatar = data.optString("avatar", null);
        chips = data.optString("bs", "");
        flags = data.optLong("f", 0L);
        state = JsonUtil.getInt2("ps", data, 0);
        // State 2 is the only value treated as sitting out, so ps 2 gives true and ps 1 gives
        // false.
        sittingOut = state == 2;
        currencyType = CurrencyType.fromIndex(JsonUtil.getInt2("currencyType", data, 0));
    }

    /**
     * The byte parameter only gives this constructor its own signature; reads must follow
     * writeToParcel's order exactly, since Parcel fields are positional.
     */
    public j5SeatInfoEventHelper(Parcel parcel, byte ignored)
    {
        seat = parcel.readInt();
        playerId = parcel.readInt();
        name = parcel.readString();
        avatar = parcel.readString();
        chips = parcel.readString();
        flags = parcel.readLong();
        state = parcel.readInt();
        sittingOut = state == 2;
        currencyType = CurrencyType.fromIndex(parcel.readInt());
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeInt(seat);
        parcel.writeInt(playerId);
        parcel.writeString(name);
        parcel.writeString(avatar);
        parcel.writeString(chips);
        parcel.writeLong(this.flags);
        parcel.writeInt(state);
        // The reading constructor passes this int to CurrencyType.fromIndex.
        parcel.writeInt(currencyType.ordinal());
    }
}
