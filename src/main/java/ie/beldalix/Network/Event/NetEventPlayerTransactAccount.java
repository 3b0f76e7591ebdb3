/*
 * Account-transaction event exposing the amount and the reference and account indices as longs,
 * and the transaction id as a string.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerTransactAccount extends NetEvent {

	public NetEventPlayerTransactAccount(final NetEvent other) {
		super(other);
	}
	
	public final long getAmount() {
		return getLong("amount", 0);
	}
	
	public final long getRefIx() {
		return getLong("refIx", 0);
	}
	
	public final long getAccountIx() {
		return getLong("accountIx", 0);
	}
	
	public final String getTransactIx() {
		return getString("transactIx", "");
	}
	
}
