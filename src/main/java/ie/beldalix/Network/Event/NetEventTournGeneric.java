/*
 * Describes a tournament for the lobby events that extend it. The start and std times are turned
 * into absolute times once, in the constructor. Every getter reads its value through the inherited
 * NetEvent lookups, passing a default such as "" or 0. Nested values such as the buy-in and payout
 * are addressed with dotted and indexed key paths.
 */
package ie.beldalix.Network.Event;

import unnamed.CurrencyType;

public class NetEventTournGeneric extends NetEvent {

    public long  startTime;
    public  long  stdTime;

    public NetEventTournGeneric(NetEvent eventType ) {
        super( eventType );

        // The received value is added to the current clock, so a "start" of 60000 read at time
        // 1000000 gives 1060000. Each of the two fields samples the clock separately.
        startTime = getLong( "start",       (long)0 ) + System.currentTimeMillis();
        stdTime   = getLong( "std",         (long)0 ) + System.currentTimeMillis();
    }


    public final boolean isLateReg() {
        return getBoolean( "latereg",   false    );
    }

    public final String getLimit() {
        return getString( "limit",        ""   );
    }

    public final String getGame() {
        return getString( "game",         ""     );
    }

    public final String getName() {
        return getString( "name",         ""     );
    }


    public final String getBuyinBs () {
        return getString( "buyin.bs",     ""     );
    }

    public final long getBuyinAmount(){
        return getLong( "buyin.amount",     (long)0     );
    }

    public final CurrencyType getBuyinCurrency() {
        // The fallback passed in is the ordinal of kCurrencyType_Play, and fromIndex turns the
        // index it gets into a CurrencyType.
        return CurrencyType.fromIndex( getInt( "buyin.curIx",        CurrencyType.kCurrencyType_Play.ordinal() ) );
    }

    public final int getPlayers() {
        return getInt( "players",      0 );
    }

    public final int getStatus() {
        return getInt( "st",              0 );
    }

    public final long getPayoutMax() {
        return getLong( "payout.max",        (long)0 );
    }

    public final String getPayoutTotal() {
        return getString( "payout.total",    ""    );
    }

    public final long getFirstPayoutTicketIndex() {
        return getLong( "payout.d[0].ticketIx", (long)0     );
    }

    public final long getOptions(){
        return getLong( "opt", (long)0 );
    }

    /**
     * Overrides the base index with the tournament's "objectIx" value.
     */
    @Override
    public final long getIndex(    ) {
        return getLong( "objectIx",    (long)0     );
    }
}
