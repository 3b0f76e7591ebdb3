/*
 * Indexes map to constants by declaration order, so 0 is Unknown and 3 is Real. Reordering the
 * constants changes what each index means.
 */
package unnamed;

/**
 * The wallets a player holds money in.
 */
public enum CurrencyType {
    kCurrencyType_Unknown,
    kCurrencyType_Play,
    kCurrencyType_Points,
    kCurrencyType_Real,
    kCurrencyType_Ftps,
    kCurrencyType_FTCoins,
    kCurrencyType_TDollars;

    /**
     * An index out of range gives Unknown.
     */
    public static CurrencyType fromIndex(int index) {
        return index >= 0 && index < values().length ? values()[index] : kCurrencyType_Unknown;
    }
}
