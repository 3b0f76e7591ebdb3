/*
 * Immutable pair of a raw balance and its ready-made display text; the two are not checked against
 * each other.
 */
package unnamed;

/**
 * A player's balance in one currency, as the cashier and buy-in screens show it.
 */
public final class Wallet {
    public final long balance;
    public final String balanceText;

    public Wallet(long balance, String balanceText) {
        this.balance = balance;
        this.balanceText = balanceText;
    }
}
