/*
 * Immutable currency description with an exponent, a symbol and a CurrencyType, built from JSON,
 * explicit values or a Parcel. The exponent and type are copied into alias fields. It offers
 * money-kind checks and Parcelable support that writes and reads the three core values in one
 * fixed order.
 */
package ie.beldalix.Table.Misc;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import unnamed.CurrencyInfoCreator;
import unnamed.CurrencyType;
import unnamed.JsonUtil;

public class j5CurrencyInfo implements Parcelable
{

    public static Creator CREATOR = new CurrencyInfoCreator();

    public final int exponent;
    public final String symbol;
    public final CurrencyType type;
    /** The exponent and the type under the other names callers read them by. */
    public final int decimals, decimalPlaces;
    public final CurrencyType id, currencyId, currency;

    /**
     * Gives callers outside the class a path to the private Parcel constructor; the byte argument
     * is never read.
     */
    public j5CurrencyInfo(Parcel parcel, byte ignored)
    {
        this(parcel);
    }

    public j5CurrencyInfo(int _exponent, String _symbol, CurrencyType _type)
    {
        exponent = _exponent;
        symbol = _symbol;
        type = _type;
        decimals = decimalPlaces = exponent;
        id = currencyId = currency = type;
    }

    public j5CurrencyInfo(JSONObject data)
    {
        // Reads "exp", "symbol" and "type". The type text goes through parseType, so a missing or
        // unknown type becomes kCurrencyType_Unknown.
        this(JsonUtil.getInt2("exp", data, 0), JsonUtil.getString("symbol", data), parseType(JsonUtil.getString("type", data)));
    }

    public j5CurrencyInfo(JSONObject data, CurrencyType ctype)
    {
        this(JsonUtil.getInt2("exp", data, 0), JsonUtil.getString("symbol", data), ctype);
    }

    /**
     * Matches case-insensitively, so "TDollar" gives kCurrencyType_TDollars; null, empty or any
     * other text falls through to kCurrencyType_Unknown.
     */
    public static CurrencyType parseType(String ctype)
    {
        if (!TextUtils.isEmpty(ctype))
            if (ctype.equalsIgnoreCase("real"))
                return CurrencyType.kCurrencyType_Real;
            else if (ctype.equalsIgnoreCase("play"))
                return CurrencyType.kCurrencyType_Play;
            else if (ctype.equalsIgnoreCase("tdollar"))
                return CurrencyType.kCurrencyType_TDollars;
            else if (ctype.equalsIgnoreCase("ftp"))
                return CurrencyType.kCurrencyType_Ftps;
            else if (ctype.equalsIgnoreCase("points"))
                return CurrencyType.kCurrencyType_Points;
            else if (ctype.equalsIgnoreCase("ftc"))
                return CurrencyType.kCurrencyType_FTCoins;
        return CurrencyType.kCurrencyType_Unknown;
    }

    public final boolean isRealMoney()
    {
        return CurrencyType.kCurrencyType_Real == type || CurrencyType.kCurrencyType_TDollars == type;
    }

    public final boolean isPlayMoney()
    {
        return CurrencyType.kCurrencyType_Play == type;
    }

    /**
     * Not the same as isPlayMoney: a Points or Unknown currency is neither real money nor play
     * money.
     */
    public final boolean isNotRealMoney()
    {
        return !isRealMoney();
    }

    /** A currency the formatter can show: one with a symbol. */
    public final boolean isValid()
    {
        return symbol != null;
    }

    /**
     * Must read in writeToParcel's order (int, string, int). The type comes back by ordinal, so
     * writer and reader need the same CurrencyType order, and an out-of-range index throws.
     */
    private j5CurrencyInfo(Parcel parcel)
    {
        exponent = parcel.readInt();
        symbol = parcel.readString();
        int index = parcel.readInt();
        type = CurrencyType.values()[index];
        decimals = decimalPlaces = exponent;
        id = currencyId = currency = type;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeInt(exponent);
        parcel.writeString(symbol);
        // Stores the enum ordinal, so type must be non-null when the object is parcelled.
        parcel.writeInt(type.ordinal());
    }

}
