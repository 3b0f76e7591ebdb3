package unnamed;

import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

/**
 * Contract for an event's currency, display texts, duration and balance, plus amounts, bets,
 * payouts, fees, counts, flags and limits computed per NetEvent.
 */
public interface EventInfo {
    j5CurrencyInfo getCurrency2();
    String getLabel();
    String getDescription();
    long getDuration();
    String getTitle();
    String getSubtitle();
    String getFooter();
    long getAmountFor(NetEvent e);
    long getBetFor(NetEvent e);
    long getPayoutFor(NetEvent e);
    long getFeeFor(NetEvent e);
    int getCountFor(NetEvent e);
    boolean isFlaggedFor(NetEvent e);
    long getLimitFor(NetEvent e);
    long getBalance();
}
