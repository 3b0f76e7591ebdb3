/*
 * Countdown built with a 500 interval argument. It refreshes the dialog's stats on every tick and
 * does nothing when it finishes.
 */
package unnamed;

final class TickTimer extends TimestampedCountDown {
	private BuyChipsDialog owner;
	TickTimer(BuyChipsDialog owner, long endTimeMillis, long previousTime) {
		super(endTimeMillis, 500);
		this.owner = owner;
	}
	@Override
	public final void onTick(long millisUntilFinished) {
		owner.updateStats();
	}
	@Override
	public final void onFinish() {
	}
}
