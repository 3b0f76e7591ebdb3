/*
 * Reads a balance update: the numeric "balance" as a boxed Long, its "bs" string, and a currency
 * type that j5CurrencyInfo.parseType derives from "currency", receiving an empty string when that
 * key is missing.
 */
package ie.beldalix.Network.Event;

import ie.beldalix.Table.Misc.j5CurrencyInfo;

import unnamed.CurrencyType;

public class NetEventPlayerBalance extends NetEvent {
    public final Long getBalance() {
        return getLong("balance", 0);
    }

    public final String getBalanceString() {
        return getString("bs", "");
    }

    public final CurrencyType getCurrency() {
        return j5CurrencyInfo.parseType(getString("currency", ""));
    }

    public NetEventPlayerBalance(NetEvent nle) {
        super(nle);
    }
}
